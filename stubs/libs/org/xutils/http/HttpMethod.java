// Stand-in for xUtils3's HttpMethod: the request methods of x.http().request.
package org.xutils.http;

public enum HttpMethod {
	GET, POST, PUT, DELETE
}

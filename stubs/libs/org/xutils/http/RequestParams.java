// Stand-in for xUtils3's RequestParams: the URI, query-string and body parameters, and body content of a request.
// Only plain fields, since Gson reflects over entities that hold a request.
package org.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

	String uri;
	LinkedHashMap<String, String> queryParams = new LinkedHashMap<String, String>();
	LinkedHashMap<String, String> bodyParams = new LinkedHashMap<String, String>();
	String bodyContent;
	boolean asJsonContent;

	public RequestParams(String uri) {
		this.uri = uri;
	}

	public void addBodyParameter(String name, String value) {
		if (name != null) {
			bodyParams.put(name, value == null ? "" : value);
		}
	}

	public void addQueryStringParameter(String name, String value) {
		if (name != null) {
			queryParams.put(name, value == null ? "" : value);
		}
	}

	public void setAsJsonContent(boolean asJsonContent) {
		this.asJsonContent = asJsonContent;
	}

	public void setBodyContent(String bodyContent) {
		this.bodyContent = bodyContent;
	}

	/** The URI with the query-string params, and the body params too when bodyInQuery. */
	String buildUrl(boolean bodyInQuery) {
		StringBuilder sb = new StringBuilder(uri == null ? "" : uri);
		appendParams(sb, queryParams);
		if (bodyInQuery) {
			appendParams(sb, bodyParams);
		}
		return sb.toString();
	}

	static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(enc(e.getKey())).append('=').append(enc(e.getValue()));
		}
		return sb.toString();
	}

	private static void appendParams(StringBuilder sb, Map<String, String> params) {
		if (params.isEmpty()) {
			return;
		}
		int q = sb.indexOf("?");
		if (q < 0) {
			sb.append('?');
		} else if (q != sb.length() - 1 && sb.charAt(sb.length() - 1) != '&') {
			sb.append('&');
		}
		sb.append(encode(params));
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String toString() {
		String s = buildUrl(true);
		return bodyContent == null ? s : s + " " + bodyContent;
	}
}

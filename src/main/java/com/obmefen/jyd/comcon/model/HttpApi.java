/*
 * Carries one request, its result listener and any failure set by BaseModel.post.
 */
package com.obmefen.jyd.comcon.model;

import org.xutils.ex.HttpException;

public class HttpApi {

	public HttpApiResponse httpApiResponse;
	
	public HttpException httpException;
	
	public BaseHttpRequest baseHttpRequest;
}

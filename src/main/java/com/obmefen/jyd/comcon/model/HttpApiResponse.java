package com.obmefen.jyd.comcon.model;

/**
 * 接口返回监听器
 * 
 * 
 */
public interface HttpApiResponse {
	
	/**
	 * Httpclient请求返回后的调用
	 */
	void OnHttpResponse(HttpApi api);
	
	/**
	 * Httpclient请求出错
	 * @param api
	 */
	void Error(HttpApi api);
}

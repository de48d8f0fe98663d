/*
 * Pairs a refund-query response with a request for /alipay/refund/query; this class creates no
 * request entity, only the response and the HTTP request.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class AlipayRefundQueryApi extends HttpApi {

	public static String apiURI = "/alipay/refund/query";
	public AlipayRefundQueryResponse alipayRefundQueryResponse;

	public AlipayRefundQueryApi() {
		alipayRefundQueryResponse = new AlipayRefundQueryResponse();
		baseHttpRequest = new BaseHttpRequest(apiURI);
	}
}

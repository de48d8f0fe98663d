/*
 * Pairs a refund response parser with a request for /alipay/refund; no request entity is created
 * here.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class AlipayRefundApi extends HttpApi {

	public static String apiURI = "/alipay/refund";
	public AlipayRefundResponse alipayRefundResponse;

	public AlipayRefundApi() {
		alipayRefundResponse = new AlipayRefundResponse();
		baseHttpRequest = new BaseHttpRequest(apiURI);
	}
}

/*
 * Pairs an Alipay coupon-purchase response with a request for /energy/alipay/buy; no request
 * entity is built here.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class CouponAlipayBuyApi extends HttpApi {

	public static String apiURI = "/energy/alipay/buy";
	public CouponAlipayBuyResponse couponAlipayBuyResponse;

	public CouponAlipayBuyApi() {
		couponAlipayBuyResponse = new CouponAlipayBuyResponse();
		baseHttpRequest = new BaseHttpRequest(apiURI);
	}
}

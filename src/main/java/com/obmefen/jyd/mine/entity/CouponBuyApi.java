/*
 * Bundles the coupon purchase call: a request with user and coupon ids, a response parsed by the
 * base entity, and a request for /energy/buy.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class CouponBuyApi extends HttpApi {

	public static String apiURI = "/energy/buy";
	public CouponBuyRequest couponBuyRequest;
	public CouponBuyResponse couponBuyResponse;

	public CouponBuyApi() {
		couponBuyRequest = new CouponBuyRequest();
		couponBuyResponse = new CouponBuyResponse();
		baseHttpRequest = new BaseHttpRequest(apiURI);
	}
}

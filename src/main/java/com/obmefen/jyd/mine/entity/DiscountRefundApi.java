/*
 * Binds the "/discount/refund" endpoint to a response entity that reads the refund time, wrapping
 * the path at construction.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class DiscountRefundApi extends HttpApi {
	public static String apiURI = "/discount/refund";

	public DiscountRefundApi() {
		super();
		baseHttpRequest = new BaseHttpRequest(apiURI);
	}

	public DiscountRefundResponse discountRefundResponse = new DiscountRefundResponse();
	
}

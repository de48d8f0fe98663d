/*
 * Binds the "/order/cancelOrder" path to a new request and pairs it with a fresh
 * OrderCancelResponse, to be filled from that call's reply.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class OrderCancelApi extends HttpApi {
	public static String apiURI = "/order/cancelOrder";
	public OrderCancelResponse orderCancelResponse;
	public OrderCancelApi() {
		orderCancelResponse  = new OrderCancelResponse();
		baseHttpRequest = new BaseHttpRequest(apiURI);
	}
}

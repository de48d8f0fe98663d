/*
 * Binds the "/order/list" path to a new request, paired with a fresh OrderListResponse that
 * receives the parsed orders.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class OrderListApi extends HttpApi {
	public static String apiURI = "/order/list";
	public OrderListResponse orderListResponse;
	public OrderListApi() {
		orderListResponse  = new OrderListResponse();
		baseHttpRequest = new BaseHttpRequest(apiURI);
	}
}

/*
 * Binds the "/order/show" path to a new request, paired with a fresh OrderShowResponse that
 * receives the single parsed order.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class OrderShowApi extends HttpApi {
	public static String apiURI = "/order/show";
	public OrderShowResponse orderShowResponse;
	public OrderShowApi() {
		orderShowResponse  = new OrderShowResponse();
		baseHttpRequest = new BaseHttpRequest(apiURI);
	}
}

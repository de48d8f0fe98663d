/*
 * Binds the "/order/swimTicket/list" path to a new request, paired with a fresh
 * OrderSwimTicketListResponse that receives the parsed ticket codes.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class OrderSwimTicketListApi extends HttpApi {
	public static String apiURI = "/order/swimTicket/list";
	public OrderSwimTicketListResponse orderSwimTicketListResponse;
	public OrderSwimTicketListApi() {
		orderSwimTicketListResponse  = new OrderSwimTicketListResponse();
		baseHttpRequest = new BaseHttpRequest(apiURI);
	}
}

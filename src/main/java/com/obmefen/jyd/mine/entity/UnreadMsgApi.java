/*
 * Binds the "/user/message/type/list/count" path to a new request, paired with a fresh
 * UnreadMsgResponse that holds the unread count.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class UnreadMsgApi extends HttpApi {
	public static String apiURI = "/user/message/type/list/count";
	public UnreadMsgResponse unreadMsgResponse;
	public UnreadMsgApi() {
		unreadMsgResponse  = new UnreadMsgResponse();
		baseHttpRequest = new BaseHttpRequest(apiURI);
	}
}

/*
 * Binds the "/user/message/list" endpoint to a MessageListApiResponse, wrapping the path in a
 * BaseHttpRequest held by the inherited field at construction.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * description:通知消息列表
 */

public class MessageListApi extends HttpApi {
    public static String apiURI = "/user/message/list";

    public MessageListApi() {
        super();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public MessageListApiResponse messageListApiResponse = new MessageListApiResponse();
}

/*
 * Binds the "/user/message/type/list/read" endpoint to a response entity that reads only the base
 * fields, wrapping the path at construction.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * description:分类消息列表已读
 */

public class MessageIsReadApi extends HttpApi {
    public static String apiURI = "/user/message/type/list/read";

    public MessageIsReadApi() {
        super();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public MessageIsReadResponse messageIsReadResponse = new MessageIsReadResponse();
}

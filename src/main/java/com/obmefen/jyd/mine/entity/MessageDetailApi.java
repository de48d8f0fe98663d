/*
 * Binds the "/user/message/type/list" endpoint to a response entity that builds TypeOfInformation
 * items, wrapping the path in a BaseHttpRequest at construction.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * description:分类消息列表
 */

public class MessageDetailApi extends HttpApi {
    public static String apiURI = "/user/message/type/list";

    public MessageDetailApi() {
        super();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public MessageDetailResponse messageDetailResponse = new MessageDetailResponse();
}

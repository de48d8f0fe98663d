/*
 * Binds the "/gem/list" endpoint to a user-id request and a response that builds gem groups,
 * wrapping the path at construction.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class GemListApi extends HttpApi {
    public static String apiURI = "/gem/list";

    public GemListApi() {
        super();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public GemListRequest gemListRequest = new GemListRequest();
    public GemListResponse gemListResponse = new GemListResponse();

}

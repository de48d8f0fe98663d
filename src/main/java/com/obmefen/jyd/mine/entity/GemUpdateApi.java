/*
 * Binds the "/gem/update" endpoint to a request naming the user and the fragment, and to a
 * response holding the raw "data" object.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class GemUpdateApi extends HttpApi {
    public static String apiURI = "/gem/update";

    public GemUpdateApi() {
        super();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public GemUpdateRequest gemUpdateRequest = new GemUpdateRequest();
    public GemUpdateResponse gemUpdateResponse = new GemUpdateResponse();

}

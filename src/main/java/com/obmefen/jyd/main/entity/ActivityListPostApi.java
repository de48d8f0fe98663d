/*
 * Builds the base request for the /user/gift path from the static apiURI when constructed.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ActivityListPostApi extends HttpApi {

    public ActivityListPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public static String apiURI = "/user/gift";
}

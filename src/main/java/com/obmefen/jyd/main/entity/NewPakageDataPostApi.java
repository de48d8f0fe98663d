/*
 * Describes the "/home/gift" call, building its request from apiURI and holding a
 * NewPakageDataResponse whose datalist collects the returned items.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class NewPakageDataPostApi extends HttpApi {
    public static String apiURI = "/home/gift";

    public NewPakageDataResponse response = new NewPakageDataResponse();

    public NewPakageDataPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

/*
 * Describes the "/order/lastOrder" call, building its request from apiURI and holding a
 * LastTimeFieldDataResponse whose entity comes from the reply's "data" object.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class LastTimeFieldPostApi extends HttpApi {
    public static String apiURI = "/order/lastOrder";

    public LastTimeFieldDataResponse response = new LastTimeFieldDataResponse();

    public LastTimeFieldPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

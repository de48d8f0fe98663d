/*
 * Describes the cdkey exchange call: it wraps apiURI in a BaseHttpRequest and holds a response
 * object, with no request object of its own.
 */
package com.obmefen.jyd.supply.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class SupplyGiftApi extends HttpApi {
    public static String apiURI = "/cdkey/exchange";

    public SupplyGiftApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public SupplyGiftResponse supplyGiftResponse = new SupplyGiftResponse();
}

/*
 * Describes the supply exchange call: each instance wraps apiURI in a BaseHttpRequest and carries
 * its own request object to fill and its own response object for the reply.
 */
package com.obmefen.jyd.supply.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 兑换补给
 */
public class SupplyExchangeApi extends HttpApi {
    public static String apiURI = "/supply/exchange";

    public SupplyExchangeApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public SupplyExchangeRequest supplyExchangeRequest = new SupplyExchangeRequest();
    public SupplyExchangeResponse supplyExchangeResponse = new SupplyExchangeResponse();
}

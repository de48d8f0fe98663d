/*
 * Describes the supply list call, wrapping apiURI in a BaseHttpRequest and pairing a request
 * object to fill with a response object for the reply.
 */
package com.obmefen.jyd.supply.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 补给系统
 */
public class SupplyListApi extends HttpApi {
    public static String apiURI = "/supply/list";

    public SupplyListApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public SupplyListRequest supplyListRequest = new SupplyListRequest();
    public SupplyListResponse supplyListResponse = new SupplyListResponse();
}

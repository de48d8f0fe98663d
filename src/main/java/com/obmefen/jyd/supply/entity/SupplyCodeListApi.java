/*
 * Describes the exchange list call: the constructor wraps apiURI in a BaseHttpRequest, and
 * AllSupplyFragment reads supplyCodeListResponse from it when the reply comes back.
 */
package com.obmefen.jyd.supply.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 获取提现码列表 ;
 */

public class SupplyCodeListApi extends HttpApi {
    public static String apiURI = "/supply/exchange/list";

    public SupplyCodeListApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public SupplyCodeListResponse supplyCodeListResponse = new SupplyCodeListResponse();
}

/*
 * Describes the withdrawal code call: each instance wraps apiURI in a BaseHttpRequest and carries
 * a request object naming the user and supply, plus a response object for the returned code.
 */
package com.obmefen.jyd.supply.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 获取提现码
 */
public class SupplyShowCodeApi extends HttpApi {
    public static String apiURI = "/supply/show_code";

    public SupplyShowCodeApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public SupplyShowCodeRequest supplyShowCodeRequest = new SupplyShowCodeRequest();
    public SupplyShowCodeResponse supplyShowCodeResponse = new SupplyShowCodeResponse();
}

/*
 * Binds the "/wechatPay/refund/query" path to a new request, paired with a fresh
 * WechatPayRefundQueryResponse. That response reads only the base fields, so no query detail is
 * kept.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class WechatPayRefundQueryApi extends HttpApi {
    public static String apiURI = "/wechatPay/refund/query";
    public WechatPayRefundQueryResponse wechatPayRefundQueryResponse;
    public WechatPayRefundQueryApi() {
        wechatPayRefundQueryResponse = new WechatPayRefundQueryResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

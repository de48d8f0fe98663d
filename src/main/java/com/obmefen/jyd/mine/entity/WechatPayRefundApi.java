/*
 * Binds the "/wechatPay/refund" path to a new request, paired with a fresh WechatPayRefundResponse
 * that receives the refund time from the reply.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class WechatPayRefundApi extends HttpApi {
    public static String apiURI = "/wechatPay/refund";
    public WechatPayRefundResponse wechatPayRefundResponse;
    public WechatPayRefundApi() {
        wechatPayRefundResponse = new WechatPayRefundResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

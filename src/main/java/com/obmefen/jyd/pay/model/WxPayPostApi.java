/*
 * Describes the WeChat pay request: a BaseHttpRequest for /wechat/pay and a WxPayResponse that
 * PayModel.wxPay fills from the reply.
 */
package com.obmefen.jyd.pay.model;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.pay.wxapi.WxPayResponse;

public class WxPayPostApi extends HttpApi {


    public static String apiURI="/wechat/pay";

    public WxPayResponse response;

    public WxPayPostApi() {
        this.baseHttpRequest=new BaseHttpRequest(apiURI);
        response=new WxPayResponse();
    }
}

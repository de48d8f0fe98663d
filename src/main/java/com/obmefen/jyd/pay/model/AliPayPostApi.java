/*
 * Describes the Alipay request: a BaseHttpRequest for /alipay/pay plus an AliPayResponse that
 * PayModel.aliPay fills from the reply.
 */
package com.obmefen.jyd.pay.model;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.pay.alipay.AliPayResponse;

public class AliPayPostApi extends HttpApi {
    public static String apiURI="/alipay/pay";

    public AliPayResponse response;

    public AliPayPostApi() {
        this.baseHttpRequest=new BaseHttpRequest(apiURI);
        response=new AliPayResponse();
    }
}

/*
 * Describes the quanPay request: a BaseHttpRequest for /discount/pay and a QuanPayResponse, both
 * made in the constructor, which PayModel.quanPay fills and posts.
 */
package com.obmefen.jyd.pay.model;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.pay.quanpay.QuanPayResponse;

/**
 * 能量点卷支付
 */

public class QuanPayPostApi extends HttpApi {

    public static String apiURI="/discount/pay";

    public QuanPayResponse response;

    public QuanPayPostApi() {
        this.baseHttpRequest = new BaseHttpRequest(apiURI);
        response = new QuanPayResponse();
    }
}

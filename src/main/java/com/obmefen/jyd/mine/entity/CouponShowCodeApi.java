/*
 * Binds the "/energy/show_code" endpoint to a request carrying the user id and a response that
 * keeps the raw "data" object. The path is wrapped once, in the constructor.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class CouponShowCodeApi extends HttpApi {
    public static String apiURI = "/energy/show_code";

    public CouponShowCodeApi() {
        super();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public CouponShowCodeRequest couponShowCodeRequest = new CouponShowCodeRequest();
    public CouponShowCodeResponse couponShowCodeResponse = new CouponShowCodeResponse();

}

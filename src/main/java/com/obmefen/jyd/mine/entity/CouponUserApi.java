/*
 * Binds the "/energy/user" endpoint to a user-id request and a response holding the raw "data"
 * object. The path is wrapped in a BaseHttpRequest at construction.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class CouponUserApi extends HttpApi {
    public static String apiURI = "/energy/user";

    public CouponUserApi() {
        super();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public CouponUserRequest couponUserRequest = new CouponUserRequest();
    public CouponUserResponse couponUserResponse = new CouponUserResponse();

}

/*
 * Binds the "/energy/list" endpoint to a fresh request and response entity. The constructor wraps
 * the path in a BaseHttpRequest, which it stores in the inherited field.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class CouponListApi extends HttpApi {
    public static String apiURI = "/energy/list";

    public CouponListApi() {
        super();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public CouponListRequest couponListRequest = new CouponListRequest();
    public CouponListResponse couponListResponse = new CouponListResponse();

}

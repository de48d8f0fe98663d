/*
 * Binds the "/energy/wechat/buy" endpoint to a response entity that turns the reply into payment
 * prepay fields, wrapping the path at construction.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class CouponWechatBuyApi extends HttpApi {
    public static String apiURI = "/energy/wechat/buy";

    public CouponWechatBuyApi() {
        super();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public CouponWechatBuyResponse couponWechatBuyResponse = new CouponWechatBuyResponse();

}

/*
 * Bundles the /energy/judge call: a request with user and coupon ids, a response that keeps the
 * raw data object, and a BaseHttpRequest for that path.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 用户可以订购的能量券
 */
public class CouponJudgeApi extends HttpApi {

    public static String apiURI = "/energy/judge";

    public CouponJudgeRequest couponJudgeRequest;

    public CouponJudgeResponse couponJudgeResponse;

    public CouponJudgeApi() {
        couponJudgeRequest = new CouponJudgeRequest();
        couponJudgeResponse = new CouponJudgeResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

}

/*
 * Binds the "/record/list" endpoint to its paged request entity and its response entity. The path
 * is wrapped in a BaseHttpRequest stored in the inherited field at construction.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class CouponRecordListApi extends HttpApi {
    public static String apiURI = "/record/list";

    public CouponRecordListApi() {
        super();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public CouponRecordListRequest couponRecordListRequest = new CouponRecordListRequest();
    public CouponRecordListResponse couponRecordListResponse = new CouponRecordListResponse();

}

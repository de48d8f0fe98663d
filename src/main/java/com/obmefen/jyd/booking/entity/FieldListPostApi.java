/*
 * Prepares the venue-list request by binding /venue/list and a fresh, empty FieldListRespose at
 * construction.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 场地列表
 */

public class FieldListPostApi extends HttpApi {

    public static  String apiURI ="/venue/list";

    public FieldListRespose respose;

    public FieldListPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
        respose = new FieldListRespose();
    }
}

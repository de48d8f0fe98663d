/*
 * Prepares the venue-detail request: the constructor binds /venue/detail and a fresh
 * FieldDetailsRespose, whose detailsEntity stays null until its fromJson runs.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 场地详情
 */

public class FieldDetailsPostApi extends HttpApi {

    public static String apiURI = "/venue/detail";

    public FieldDetailsRespose respose;

    public FieldDetailsPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
        respose = new FieldDetailsRespose();
    }
}

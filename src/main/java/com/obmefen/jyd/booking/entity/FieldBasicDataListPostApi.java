/*
 * Prepares the field basic-data list request: construction binds the /field/list path and a fresh
 * FieldBasicDataListRespose to the instance.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 场地基础数据列表
 */

public class FieldBasicDataListPostApi extends HttpApi {

    public static String apiURI = "/field/list";

    public FieldBasicDataListRespose respose;

    public FieldBasicDataListPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
        respose = new FieldBasicDataListRespose();
    }
}

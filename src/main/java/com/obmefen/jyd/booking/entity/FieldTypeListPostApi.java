/*
 * Bundles a BaseHttpRequest on apiURI with an empty FieldTypeRespones;
 * BookingModel.getFieldTypeList adds the token, sends it as a GET and fills the response.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 体育项目
 *
 */
public class FieldTypeListPostApi extends HttpApi {

    public static String apiURI = "/sport/type_list";// url地址

    public FieldTypeRespones fieldTypeResponse;

    public FieldTypeListPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
        fieldTypeResponse = new FieldTypeRespones();
    }

}

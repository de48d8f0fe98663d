/*
 * Bundles a BaseHttpRequest on apiURI with an empty TickRespones, which BookingModel.getTickData
 * posts without body parameters and then fills.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 查询游泳门票价格
 *
 */
public class TickPostApi extends HttpApi {

    public static String apiURI = "/venue/swim/ticket";

    public TickRespones respose;

    public TickPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
        respose = new TickRespones();
    }

}

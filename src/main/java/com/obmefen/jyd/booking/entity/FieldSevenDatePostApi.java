/*
 * Prepares the seven-day venue request: constructing it binds /venue/departInfoInSevenDays and a
 * fresh FieldSevenDateRespose to the instance.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class FieldSevenDatePostApi extends HttpApi {

    /**
     * Public static and not final, so reassigning it changes the path for every instance built
     * afterwards.
     */
    public static String apiURI = "/venue/departInfoInSevenDays";

    public FieldSevenDateRespose respose;

    public FieldSevenDatePostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
        respose = new FieldSevenDateRespose();
    }
}

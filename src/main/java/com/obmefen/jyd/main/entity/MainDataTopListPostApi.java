/*
 * Describes the "/home/icon_list" call, pairing a request built from apiURI with a
 * MainDataListGetResponse that fills listGetResponses from the reply.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class MainDataTopListPostApi extends HttpApi {
    public static String apiURI = "/home/icon_list";

    public MainDataListGetResponse response = new MainDataListGetResponse();

    public MainDataTopListPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

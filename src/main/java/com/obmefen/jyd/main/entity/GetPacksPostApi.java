/*
 * Describes the "/home/getGift" call, building its request from apiURI and holding a
 * GetNewPackResponse that fills entity from the reply's "data" object.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class GetPacksPostApi extends HttpApi {

    public static String apiURI = "/home/getGift";

    public GetNewPackResponse response = new GetNewPackResponse();

    public GetPacksPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

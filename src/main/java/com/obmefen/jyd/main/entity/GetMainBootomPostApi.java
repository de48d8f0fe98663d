/*
 * Describes the "/home/recommended" call, pairing a request built from apiURI with a
 * GetMainBootomResponse that collects the returned list.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class GetMainBootomPostApi extends HttpApi {
    public static String apiURI = "/home/recommended";

    public boolean success;

    /**
     * Created eagerly, so its list starts empty rather than null.
     */
    public GetMainBootomResponse response = new GetMainBootomResponse();

    public GetMainBootomPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

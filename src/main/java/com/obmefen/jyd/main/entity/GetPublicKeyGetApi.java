package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class GetPublicKeyGetApi extends HttpApi {
    public static String apiURI = "/key";

    /**
     * Hides the inherited field of the same name; the constructor assigns only this one.
     */
    public BaseHttpRequest baseHttpRequest;

    public GetPublicKeyRequest getPublicKeyRequest = new GetPublicKeyRequest();

    public GetPublicKeyGetApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

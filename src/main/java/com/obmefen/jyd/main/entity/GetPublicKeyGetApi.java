/*
 * Describes the "/key" call; getPublicKeyRequest holds the identify, appid, key and ts values that
 * GetPublicKeyRequest adds to a request.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class GetPublicKeyGetApi extends HttpApi {
    public static String apiURI = "/key";

    public GetPublicKeyRequest getPublicKeyRequest = new GetPublicKeyRequest();

    public GetPublicKeyGetApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

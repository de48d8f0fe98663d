/*
 * Ties /user/show to a fresh GetUserInfoRequest and GetUserInfoResponse, and the constructor
 * places a BaseHttpRequest for that path in the inherited field.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class GetUserInfoGetApi extends HttpApi {
    public static String apiURI = "/user/show";
    public GetUserInfoResponse response = new GetUserInfoResponse();
    public GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();

    public GetUserInfoGetApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

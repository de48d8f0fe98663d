/*
 * Ties /user/update to a fresh UpdateUserInfoRequest and UpdateUserInfoResponse, and unlike the
 * edit-user-info call, no access token goes into the URL.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class UpdateUserInfoApi  extends HttpApi {
    public static String apiURI = "/user/update";
    public UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
    public UpdateUserInfoResponse updateUserInfoResponse = new UpdateUserInfoResponse();

    public UpdateUserInfoApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

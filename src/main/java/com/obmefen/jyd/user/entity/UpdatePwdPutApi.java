/*
 * Targets /user/password-change, appends the access token unencoded as a query parameter, and
 * gives each instance a fresh UpdatePwdRequest and UpdatePwdResponse.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class UpdatePwdPutApi extends HttpApi {
    public static String apiURI = "/user/password-change";
    public UpdatePwdRequest request = new UpdatePwdRequest();
    public UpdatePwdResponse response = new UpdatePwdResponse();

    public UpdatePwdPutApi(String accessToken) {
        baseHttpRequest = new BaseHttpRequest(apiURI + "?access-token=" + accessToken);
    }
}

/*
 * Shares the /user/login path with LoginPostApi but pairs it with a code-login request and
 * response, and places a BaseHttpRequest in the inherited field.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class LoginByCodePostApi extends HttpApi {
    public static String apiURI = "/user/login";

    public LoginByCodeRequest loginByCodeRequest = new LoginByCodeRequest();
    public LoginByCodeResponse loginByCodeResponse = new LoginByCodeResponse();

    public LoginByCodePostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

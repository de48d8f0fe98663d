/*
 * Pairs the /user/login path with a password-login request and response, and stores a
 * BaseHttpRequest for it in the inherited baseHttpRequest field.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class LoginPostApi extends HttpApi {
    public static String apiURI = "/user/login";

    public LoginRequest loginRequest = new LoginRequest();
    public LoginResponse loginResponse = new LoginResponse();

    public LoginPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * Targets /user/register; the request is built when the field initialiser runs.
 */
public class RegisterPostApi extends HttpApi {
    public static String apiURI = "/user/register";

    public RegisterRequest registerRequest = new RegisterRequest();
    public RegisterResponse registerResponse = new RegisterResponse();

    public BaseHttpRequest baseHttpRequest = new BaseHttpRequest(apiURI);
}

package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * Targets /user/register; each instance gets its own request, in the inherited field.
 */
public class RegisterPostApi extends HttpApi {
    public static String apiURI = "/user/register";

    public RegisterRequest registerRequest = new RegisterRequest();
    public RegisterResponse registerResponse = new RegisterResponse();

    public RegisterPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

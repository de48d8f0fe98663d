package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class GetkeyStrGetApi extends HttpApi {
    public static String apiURI = "/user/token/validate";

    public boolean success;

    public String message;

    /**
     * Built at field initialisation, with no constructor, and hides the inherited field.
     */
    public BaseHttpRequest baseHttpRequest = new BaseHttpRequest(apiURI);
}

package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class GetkeyStrGetApi extends HttpApi {
    public static String apiURI = "/user/token/validate";

    public boolean success;

    public String message;

    /**
     * Each instance gets its own request, in the inherited field, for the "/user/token/validate"
     * path.
     */
    public GetkeyStrGetApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

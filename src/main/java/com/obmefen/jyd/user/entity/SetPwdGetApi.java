/*
 * Targets /user/password-update and puts the access token in the query string; no request or
 * response object is attached.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class SetPwdGetApi extends HttpApi{

    public static String apiURI = "/user/password-update";

    public int errorcode;

    public SetPwdGetApi(String accessToken) {
        baseHttpRequest = new BaseHttpRequest(apiURI + "?access-token=" + accessToken);
    }
}

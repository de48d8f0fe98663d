/*
 * Targets /user/logout and puts the access token in the query string; it holds no request or
 * response object.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class LogOutDeleteApi extends HttpApi{

    public static String apiURI = "/user/logout";

    public int errorcode;


    public LogOutDeleteApi(String accessToken) {
        baseHttpRequest = new BaseHttpRequest(apiURI + "?access-token=" + accessToken);
    }
}

/*
 * Targets /user/find_password with a fresh FindPwdRequest and FindPwdResponse, and stores a
 * BaseHttpRequest for that path in the inherited baseHttpRequest field.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class FindPwdPutApi extends HttpApi {
    public static String apiURI = "/user/find_password";
    public FindPwdRequest findPwdRequest = new FindPwdRequest();
    public FindPwdResponse findPwdResponse = new FindPwdResponse();
    public FindPwdPutApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

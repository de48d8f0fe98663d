/*
 * Targets /user/edit-user-info and passes the access token as a query parameter in the URL.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class EditUserInfoPutApi extends HttpApi {
    public static String apiURI = "/user/edit-user-info";
    public EditUserInfoRequest editUserInfoRequest = new EditUserInfoRequest();
    public EditUserInfoResponse editUserInfoResponse = new EditUserInfoResponse();

    public EditUserInfoPutApi(String accessToken) {
        // This is plain concatenation: the token is not encoded, and a null token becomes the text
        // null.
        baseHttpRequest = new BaseHttpRequest(apiURI + "?access-token=" + accessToken);
    }
}

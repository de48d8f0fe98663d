/*
 * Ties the /user/update_phone path to a fresh EditPhoneRequest and EditPhoneResponse, and the
 * constructor puts a BaseHttpRequest for that path in the inherited field.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class EditPhoneApi  extends HttpApi {
    public static String apiURI = "/user/update_phone";
    public EditPhoneRequest editPhoneRequest = new EditPhoneRequest();
    public EditPhoneResponse editPhoneResponse = new EditPhoneResponse();
    public EditPhoneApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI );
    }
}

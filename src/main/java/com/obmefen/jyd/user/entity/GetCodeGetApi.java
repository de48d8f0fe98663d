/*
 * Ties /validatecode/send to a fresh GetCodeRequest and GetCodeResponse, and the constructor
 * stores a BaseHttpRequest for that path in the inherited field.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class GetCodeGetApi  extends HttpApi {
    public static String apiURI = "/validatecode/send";

    public GetCodeRequest getCodeRequest = new GetCodeRequest();
    public GetCodeResponse getCodeResponse = new GetCodeResponse();

    public GetCodeGetApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

/*
 * Describes the "/guess/show" call: the constructor builds the inherited request from apiURI, and
 * response holds a GuessResponse for the reply.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class GetGuessDataPostApi extends HttpApi {

    public static String apiURI = "/guess/show";

    public GuessResponse response = new GuessResponse();

    public GetGuessDataPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

/*
 * Describes the "/guess/award" call: the constructor builds the inherited request from apiURI, and
 * success is a flag this class never sets.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class GetGuessawardPostApi extends HttpApi {
    public static String apiURI = "/guess/award";

    public boolean success;

    public GetGuessawardPostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

/*
 * Builds the base request for the /guess/award path from the static apiURI, and holds a public
 * success flag.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class GetGuessAwarePostApi extends HttpApi {

    public GetGuessAwarePostApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public boolean success;

    public static String apiURI = "/guess/award";
}

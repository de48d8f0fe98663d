/*
 * Describes the "/guess/updateGuessStatus" call, building its request from apiURI and holding a
 * response that keeps the reply's "data" both raw and as a User.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class UpdateGuessStatusApi extends HttpApi {

    public static String apiURI = "/guess/updateGuessStatus";

    public UpdateGuessStatusResponse updateGuessStatusResponse = new UpdateGuessStatusResponse();

    public UpdateGuessStatusApi() {
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

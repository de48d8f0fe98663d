/*
 * Sets up the share call with a response and a BaseHttpRequest from apiURI; it has no request
 * object, so no body parameters come from here.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ChallengeShareApi extends HttpApi {
    public static String apiURI = "/challenge/share";
    public ChallengeShareResponse challengeShareResponse;

    public ChallengeShareApi() {
        challengeShareResponse = new ChallengeShareResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

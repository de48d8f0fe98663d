/*
 * Pairs a ChallengeShowRequest and a ChallengeShowResponse with a BaseHttpRequest made from
 * apiURI; the request's userId and challengeId must be set before its setRequest is called.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ChallengeShowApi extends HttpApi {
    public static String apiURI = "/challenge/show";
    public ChallengeShowRequest challengeShowRequest;
    public ChallengeShowResponse challengeShowResponse;

    public ChallengeShowApi() {
        challengeShowRequest = new ChallengeShowRequest();
        challengeShowResponse = new ChallengeShowResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

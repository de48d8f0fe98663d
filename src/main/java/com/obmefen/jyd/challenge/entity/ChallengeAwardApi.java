/*
 * Pairs a ChallengeAwardRequest and a ChallengeAwardResponse with a BaseHttpRequest built from
 * apiURI; the request's userId and challengeId must be filled before its setRequest is called.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ChallengeAwardApi extends HttpApi {
    public static String apiURI = "/challenge/award";
    public ChallengeAwardRequest challengeAwardRequest;
    public ChallengeAwardResponse challengeAwardResponse;

    public ChallengeAwardApi(){
        challengeAwardRequest = new ChallengeAwardRequest();
        challengeAwardResponse = new ChallengeAwardResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

/*
 * Wraps the award count call with its own request and response and a BaseHttpRequest made from
 * apiURI; the reply's data object ends up in challengeAwardNumResponse.dataObj.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ChallengeAwardNumApi extends HttpApi {
    public static String apiURI = "/challenge/award/num";
    public ChallengeAwardNumRequest challengeAwardNumRequest;
    public ChallengeAwardNumResponse challengeAwardNumResponse;

    public ChallengeAwardNumApi() {
        challengeAwardNumRequest = new ChallengeAwardNumRequest();
        challengeAwardNumResponse = new ChallengeAwardNumResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

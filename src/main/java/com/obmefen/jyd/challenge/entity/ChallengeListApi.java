/*
 * Bundles a ChallengeListRequest, a ChallengeListResponse and a BaseHttpRequest built from apiURI;
 * after the reply is parsed, the challenges are in challengeListResponse.challengeArrayList.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ChallengeListApi extends HttpApi {
    public static String apiURI = "/challenge/list";
    public ChallengeListRequest challengeListRequest;
    public ChallengeListResponse challengeListResponse;

    public ChallengeListApi(){
        challengeListRequest = new ChallengeListRequest();
        challengeListResponse = new ChallengeListResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

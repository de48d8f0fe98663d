/*
 * Wraps the award list call: the constructor creates the request, the response and a
 * BaseHttpRequest from apiURI. apiURI is static and read only here, so a later change to it
 * affects only objects built afterwards.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ChallengeAwardListApi extends HttpApi {
    public static String apiURI = "/challenge/awardList";
    public ChallengeAwardListRequest challengeAwardListRequest;
    public ChallengeAwardListResponse challengeAwardListResponse;

    public ChallengeAwardListApi(){
        challengeAwardListRequest = new ChallengeAwardListRequest();
        challengeAwardListResponse = new ChallengeAwardListResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

/*
 * Wraps the finishfootchallenge call: the constructor makes the request, the response and a
 * BaseHttpRequest from apiURI. The request's userId, challengeId and flag are read only when its
 * setRequest runs, so they can be set at any point before that.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ChallengeFinishfootchallengeApi extends HttpApi {
    public static String apiURI = "/challenge/finishfootchallenge";
    public ChallengeFinishfootchallengeRequest challengeFinishfootchallengeRequest;
    public ChallengeFinishfootchallengeResponse challengeFinishfootchallengeResponse;

    public ChallengeFinishfootchallengeApi(){
        challengeFinishfootchallengeRequest = new ChallengeFinishfootchallengeRequest();
        challengeFinishfootchallengeResponse = new ChallengeFinishfootchallengeResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

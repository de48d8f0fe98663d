/*
 * Sets up the fail close call with a response and a BaseHttpRequest from apiURI. There is no
 * request object, so this class adds no body parameters.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ChallengeFailCloseApi extends HttpApi {
    public static String apiURI = "/challenge/fail/close";
    public ChallengeFailCloseResponse challengeFailCloseResponse;

    public ChallengeFailCloseApi(){
        challengeFailCloseResponse = new ChallengeFailCloseResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

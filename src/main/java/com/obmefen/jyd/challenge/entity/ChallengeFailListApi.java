/*
 * Sets up the fail list call with only a response object and a BaseHttpRequest from apiURI, so
 * this class adds no body parameters of its own.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ChallengeFailListApi extends HttpApi {
    public static String apiURI = "/challenge/fail";
    /**
     * Read challengeFailArrayList from it.
     */
    public ChallengeFailListResponse challengeFailListResponse;

    public ChallengeFailListApi(){
        challengeFailListResponse = new ChallengeFailListResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

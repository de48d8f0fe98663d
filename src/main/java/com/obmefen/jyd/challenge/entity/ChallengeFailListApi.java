package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ChallengeFailListApi extends HttpApi {
    public static String apiURI = "/challenge/fail";
    /**
     * Despite its name, this holds the list response. Read challengeFailArrayList from it.
     */
    public ChallengeFailListResponse challengeFailResponse;

    /**
     * There is no request holder, so only the base request's parameters are sent.
     */
    public ChallengeFailListApi(){
        challengeFailResponse = new ChallengeFailListResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

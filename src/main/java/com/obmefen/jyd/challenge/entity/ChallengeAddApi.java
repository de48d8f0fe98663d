/*
 * Bundles the request and response objects for the add call with a BaseHttpRequest aimed at
 * apiURI; the caller fills challengeAddRequest's fields before its setRequest runs.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * 新增任务
 */
public class ChallengeAddApi extends HttpApi {
    public static String apiURI = "/challenge/add";
    public ChallengeAddRequest challengeAddRequest;
    public ChallengeAddResponse challengeAddResponse;

    public ChallengeAddApi(){
        challengeAddRequest = new ChallengeAddRequest();
        challengeAddResponse = new ChallengeAddResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

/*
 * Wraps the milestone call with its request and response and a BaseHttpRequest from apiURI; the
 * parsed challenges land in challengeMilestoneResponse.challengeArrayList.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

public class ChallengeMilestoneApi extends HttpApi {
    public static String apiURI = "/challenge/milestone";
    public ChallengeMilestoneRequest challengeMilestoneRequest;
    public ChallengeMilestoneResponse challengeMilestoneResponse;

    public ChallengeMilestoneApi(){
        challengeMilestoneRequest = new ChallengeMilestoneRequest();
        challengeMilestoneResponse = new ChallengeMilestoneResponse();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }
}

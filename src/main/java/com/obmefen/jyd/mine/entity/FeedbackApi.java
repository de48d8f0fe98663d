/*
 * Binds the "/submit/feedback" endpoint to a feedback request carrying the user id and text, and
 * to a response that reads only the base fields.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseHttpRequest;
import com.obmefen.jyd.comcon.model.HttpApi;

/**
 * description:意见反馈
 */
public class FeedbackApi extends HttpApi {
    public static String apiURI = "/submit/feedback";
    
    public FeedbackApi() {
        super();
        baseHttpRequest = new BaseHttpRequest(apiURI);
    }

    public FeedbackRequest feedbackRequest = new FeedbackRequest();
    public FeedbackResponse feedbackResponse = new FeedbackResponse();
    }

/*
 * Adds the user id and the feedback text as body parameters when setRequest runs, so both fields
 * must be set before that call.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

/**
 * description:意见反馈
 */
public class FeedbackRequest extends BaseEntity {
    public FeedbackRequest() {
    }

    public String userId;
    public String content;

    @Override
    public void setRequest(BaseHttpRequest httpRequest) {
        httpRequest.addBodyParameter("userId", userId);
        // The content field goes out under the key "context".
        httpRequest.addBodyParameter("context", content);
        super.setRequest(httpRequest);
    }
}

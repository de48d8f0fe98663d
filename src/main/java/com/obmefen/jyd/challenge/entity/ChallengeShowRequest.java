/*
 * Adds userId and then challengeId to the request body, and only afterwards calls the inherited
 * setRequest, so both fields are read at that moment, not when they are assigned.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class ChallengeShowRequest extends BaseEntity {
    public String userId;//用户id
    public String challengeId;//挑战id

    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("userId", this.userId);
        baseHttpRequest.addBodyParameter("challengeId", this.challengeId);
        super.setRequest(baseHttpRequest);
    }
}

/*
 * Writes userId and then challengeId into the request body under those keys, then runs the
 * inherited setRequest, so both fields must be set beforehand.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class ChallengeAddRequest extends BaseEntity {
    public String userId;//用户id
    public String challengeId;//挑战id
    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("userId",this.userId);
        baseHttpRequest.addBodyParameter("challengeId",this.challengeId);
        super.setRequest(baseHttpRequest);
    }
}

/*
 * Adds userId and then challengeId as body parameters before the inherited setRequest runs, so
 * both public fields must be filled first; each is passed on exactly as given.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class ChallengeAwardRequest extends BaseEntity {
    public String userId;//用户id
    public String challengeId;//挑战id
    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("userId",this.userId);
        baseHttpRequest.addBodyParameter("challengeId",this.challengeId);
        super.setRequest(baseHttpRequest);
    }
}

/*
 * Sends userId, challengeId and flag as body parameters in that order, then calls the inherited
 * setRequest. flag is a String, so whatever text the caller puts there goes out unchanged.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class ChallengeFinishfootchallengeRequest extends BaseEntity {
    public String userId;//用户id
    public String challengeId;//挑战id
    public String flag;//完成标示
    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("userId",this.userId);
        baseHttpRequest.addBodyParameter("challengeId",this.challengeId);
        baseHttpRequest.addBodyParameter("flag",this.flag);
        super.setRequest(baseHttpRequest);
    }
}

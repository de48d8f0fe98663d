/*
 * Sends just userId in the body, adding it before the inherited setRequest runs.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class ChallengeMilestoneRequest extends BaseEntity {
    public String userId;//用户id
    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("userId",this.userId);
        super.setRequest(baseHttpRequest);
    }
}

/*
 * Sends the user id as given and the energy coupon id as text for the judge call.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class CouponJudgeRequest extends BaseEntity {
    public String userId;//用户ID
    public int energyId;//能量券ID

    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("userId",userId);//用户ID
        // An unset energyId is sent as "0"; userId is passed on as a String, null included.
        baseHttpRequest.addBodyParameter("energyId",String.valueOf(energyId));//能量券ID
        super.setRequest(baseHttpRequest);
    }
}

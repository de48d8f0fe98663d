/*
 * Sends the user id and the energy coupon id as body parameters for a purchase.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class CouponBuyRequest extends BaseEntity {
    public int userId;
    public int energyId;// 能量券ID

    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        // Both ids are ints, so unset ones are sent as "0"; userId here is numeric, unlike the
        // String ids of the address requests.
        baseHttpRequest.addBodyParameter("userId", String.valueOf(userId));// 用户ID
        baseHttpRequest.addBodyParameter("energyId", String.valueOf(energyId));// 能量券ID
        super.setRequest(baseHttpRequest);
    }
}

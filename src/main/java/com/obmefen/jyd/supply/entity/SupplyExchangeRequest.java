/*
 * Holds the four exchange fields; setRequest adds each one as a body parameter under its own name,
 * then runs the base class's setRequest.
 */
package com.obmefen.jyd.supply.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

/**
 * 兑换补给
 */

public class SupplyExchangeRequest extends BaseEntity {
    public String userId;
    public String supplyId;
    public String exchangeType;
    public String addressId;

    @Override
    public void setRequest(BaseHttpRequest request) {
        request.addBodyParameter("userId", this.userId);
        request.addBodyParameter("supplyId", this.supplyId);
        request.addBodyParameter("exchangeType", this.exchangeType);
        // Unset fields are still added, with null values.
        request.addBodyParameter("addressId", this.addressId);
        super.setRequest(request);
    }
}

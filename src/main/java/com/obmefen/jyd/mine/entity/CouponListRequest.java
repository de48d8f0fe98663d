/*
 * Request entity for the coupon list call. It adds no body parameters of its own and only defers
 * to BaseEntity.setRequest.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class CouponListRequest extends BaseEntity {

    public CouponListRequest() {

    }

    @Override
    public void setRequest(BaseHttpRequest httpRequest) {
        super.setRequest(httpRequest);

    }

}

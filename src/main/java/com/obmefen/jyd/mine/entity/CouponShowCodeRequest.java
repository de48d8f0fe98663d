/*
 * Request entity that adds the userId field as the "userId" body parameter before handing off to
 * BaseEntity.setRequest.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class CouponShowCodeRequest extends BaseEntity {
    public CouponShowCodeRequest() {

    }

    /**
     * Read when setRequest runs, so it must be set first.
     */
    public String userId;

    @Override
    public void setRequest(BaseHttpRequest httpRequest) {
        httpRequest.addBodyParameter("userId",userId);
        super.setRequest(httpRequest);
    }
}

/*
 * Request entity that sends the userId field as the "userId" body parameter, then defers to
 * BaseEntity.setRequest.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class CouponUserRequest extends BaseEntity {
    public CouponUserRequest() {

    }
    public String userId;

    @Override
    public void setRequest(BaseHttpRequest httpRequest) {
        // String.valueOf turns a null userId into the text "null" rather than passing null.
        httpRequest.addBodyParameter("userId",String.valueOf(userId));
        super.setRequest(httpRequest);
    }
}

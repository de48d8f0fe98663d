/*
 * Sends the id field as the "userId" body parameter, then defers to BaseEntity.setRequest, so id
 * must be set before that call.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class GemListRequest extends BaseEntity {
    public GemListRequest() {

    }
    public String id;

    @Override
    public void setRequest(BaseHttpRequest httpRequest) {
        httpRequest.addBodyParameter("userId", id);
        super.setRequest(httpRequest);
    }
}

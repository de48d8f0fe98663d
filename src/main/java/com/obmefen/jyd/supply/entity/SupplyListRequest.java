/*
 * Sends its single id field as a body parameter, then lets the base class's setRequest run.
 */
package com.obmefen.jyd.supply.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

/**
 * 补给系统
 */

public class SupplyListRequest extends BaseEntity {
    public String id;

    @Override
    public void setRequest(BaseHttpRequest request) {
        // The field named id goes out under the key userId.
        request.addBodyParameter("userId", this.id);
        super.setRequest(request);
    }
}

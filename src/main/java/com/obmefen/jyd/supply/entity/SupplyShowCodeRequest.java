/*
 * Holds the user and supply ids and adds both as body parameters in setRequest before handing the
 * request to the base class's setRequest; unset ids go in as null.
 */
package com.obmefen.jyd.supply.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

/**
 * 获取提现码
 */

public class SupplyShowCodeRequest extends BaseEntity {
    public String userId;
    public String supplyId;

    @Override
    public void setRequest(BaseHttpRequest request) {
        request.addBodyParameter("userId", this.userId);
        request.addBodyParameter("supplyId", this.supplyId);
        super.setRequest(request);
    }
}

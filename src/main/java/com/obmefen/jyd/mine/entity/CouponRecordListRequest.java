/*
 * Paged record-list request whose three string fields become body parameters when setRequest runs,
 * so they must be set before that call.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class CouponRecordListRequest extends BaseEntity {
    public CouponRecordListRequest() {

    }
    public String id;
    public String curPage;
    public String pageSize;

    @Override
    public void setRequest(BaseHttpRequest httpRequest) {
        // The id field is sent under the key "userId".
        httpRequest.addBodyParameter("userId", id);
        httpRequest.addBodyParameter("curPage", curPage);
        httpRequest.addBodyParameter("pageSize", pageSize);
        super.setRequest(httpRequest);
    }

}

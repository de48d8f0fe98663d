/*
 * Sends the user id and the fragment id as body parameters when setRequest runs, so both must be
 * set before that call.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class GemUpdateRequest extends BaseEntity {
    public GemUpdateRequest() {

    }
    public String id;
    public int gemFragmentId;

    @Override
    public void setRequest(BaseHttpRequest httpRequest) {
        httpRequest.addBodyParameter("userId", id);
        // The int is sent as decimal text, so an unset field goes out as "0".
        httpRequest.addBodyParameter("gemFragmentId", String.valueOf(gemFragmentId));
        super.setRequest(httpRequest);
    }
}

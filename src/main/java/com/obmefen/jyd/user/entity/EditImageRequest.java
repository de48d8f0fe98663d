/*
 * Adds the user id and the userHead value as body parameters, then lets BaseEntity add its own
 * parameters to the same HTTP request.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class EditImageRequest extends BaseEntity {
    public String id;
    public String userHead;

    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("id", id);
        baseHttpRequest.addBodyParameter("userHead", userHead);
        super.setRequest(baseHttpRequest);
    }
}

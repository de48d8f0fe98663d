/*
 * Sends the user id held in id under the body key userId, then calls super.setRequest.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class GetUserInfoRequest extends BaseEntity {
    public String id;

    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("userId", id);

        super.setRequest(baseHttpRequest);
    }
}

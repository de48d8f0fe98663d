/*
 * Writes the phone number, held in the name field, and a type value into a request body, then
 * hands off to super.setRequest.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class GetCodeRequest extends BaseEntity{
    public String name;
    public String type;
    public String identify;

    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("phone", name);
        baseHttpRequest.addBodyParameter("type", type);

        super.setRequest(baseHttpRequest);
    }
}

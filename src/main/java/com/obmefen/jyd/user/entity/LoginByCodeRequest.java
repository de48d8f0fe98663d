/*
 * Sends the phone number, held in name, and the code, under the key phoneCode, into a request body
 * before super.setRequest runs.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class LoginByCodeRequest extends BaseEntity {
    public String name;
    public String code;
    public String identify;
    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("phone", name);
        baseHttpRequest.addBodyParameter("phoneCode", code);
        super.setRequest(baseHttpRequest);
    }
}

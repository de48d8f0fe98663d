/*
 * Builds the password-login body: the phone number held in name goes out under the key phone,
 * alongside password, before super.setRequest runs.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class LoginRequest extends BaseEntity {
    public String name;
    public String password;
    public String identify;
    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("phone", name);
        baseHttpRequest.addBodyParameter("password", password);
        super.setRequest(baseHttpRequest);
    }
}

/*
 * Builds the registration body: the phone number held in name is sent under phone, code under
 * phoneCode, and password as is, and super.setRequest then runs last.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class RegisterRequest extends BaseEntity {
    public String name;
    public String code;
    public String password;
    public String platform;

    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("phone", name);
        baseHttpRequest.addBodyParameter("phoneCode",code);
        baseHttpRequest.addBodyParameter("password",password);
        super.setRequest(baseHttpRequest);
    }
}

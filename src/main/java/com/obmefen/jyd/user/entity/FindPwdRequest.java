/*
 * Builds a password-reset body from a phone number, a new password and an optional old one.
 */
package com.obmefen.jyd.user.entity;

import android.text.TextUtils;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class FindPwdRequest extends BaseEntity{
    public String name;
    public String password;
    public String oldPassword;

    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        // The base setRequest runs first here, before phone and password are added.
        super.setRequest(baseHttpRequest);
        baseHttpRequest.addBodyParameter("phone", name);
        baseHttpRequest.addBodyParameter("password", password);
        // oldPassword is sent only when it is non-null and non-empty.
        if(!TextUtils.isEmpty(oldPassword)){
            baseHttpRequest.addBodyParameter("oldPassword", oldPassword);
        }
    }
}

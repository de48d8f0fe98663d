/*
 * Carries an id, phone, phoneCode and password, and copies them into a request body under
 * identical keys.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class EditPhoneRequest extends BaseEntity {
    public String id;
    public String phone;
    public String phoneCode;
    public String password;

    /**
     * Fields are added without null checks, before super.setRequest runs.
     */
    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("id", id);
        baseHttpRequest.addBodyParameter("phone", phone);
        baseHttpRequest.addBodyParameter("phoneCode", phoneCode);
        baseHttpRequest.addBodyParameter("password", password);
        super.setRequest(baseHttpRequest);
    }
}

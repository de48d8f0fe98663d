/*
 * Sends loginPasswprd, code and payPassword into a request body under keys identical to the field
 * names, then calls super.setRequest; the keys are literal strings, so renaming a field leaves the
 * sent key unchanged.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class UpdatePwdRequest extends BaseEntity {
    public String loginPasswprd;
    public String code;
    public String payPassword;

    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("loginPasswprd", loginPasswprd);
        baseHttpRequest.addBodyParameter("code", code);
        baseHttpRequest.addBodyParameter("payPassword", payPassword);

        super.setRequest(baseHttpRequest);
    }
}

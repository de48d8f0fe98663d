/*
 * Writes a phone number and a code into a request body when setRequest runs.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class CheckoutCodeRequest extends BaseEntity {
    public String phone;
    public String code;
    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("phone", phone);
        // The code field goes out under the key phoneCode, not code.
        baseHttpRequest.addBodyParameter("phoneCode", code);
        super.setRequest(baseHttpRequest);
    }
}

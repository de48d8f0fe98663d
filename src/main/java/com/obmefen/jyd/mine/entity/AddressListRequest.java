/*
 * Sends the user id as the single userId body parameter.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class AddressListRequest extends BaseEntity {
     /**
      * 用户ID
      */
    public String id;

    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        // String.valueOf turns a null id into the text "null" rather than passing null on.
        baseHttpRequest.addBodyParameter("userId",String.valueOf(id));
        super.setRequest(baseHttpRequest);
    }
}

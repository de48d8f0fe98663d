/*
 * Holds profile fields such as head image, sex, names and ID card, and writes all six into a
 * request body under keys matching the field names.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class EditUserInfoRequest extends BaseEntity {

    public String userHead;
    public String sex;
    public String nickName;
    public String realName;
    public String IDCard;
    public String identify;

    /**
     * Parameters are added unconditionally, including null ones, and super.setRequest runs last.
     */
    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("userHead", userHead);
        baseHttpRequest.addBodyParameter("sex", sex);
        baseHttpRequest.addBodyParameter("nickName", nickName);
        baseHttpRequest.addBodyParameter("realName", realName);
        baseHttpRequest.addBodyParameter("IDCard", IDCard);
        baseHttpRequest.addBodyParameter("identify", identify);
       
        super.setRequest(baseHttpRequest);
    }
}

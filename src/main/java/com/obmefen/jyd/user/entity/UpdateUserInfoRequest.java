/*
 * Holds a user's profile fields and writes them into an HTTP request as body parameters.
 * setRequest always adds id. It adds sex, age, birthday, nickName and phone only when they are
 * neither null nor empty. The base entity's setRequest runs last, after all these parameters.
 */
package com.obmefen.jyd.user.entity;

import android.text.TextUtils;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class UpdateUserInfoRequest extends BaseEntity {

    public String id;
    public String age;
    public String sex;
    public String birthday;
    public String province;
    public String city;
    public String area;
    public String nickName;

    public String phone;

    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        baseHttpRequest.addBodyParameter("id", id);

        if (!TextUtils.isEmpty(sex))
            baseHttpRequest.addBodyParameter("sex", sex);

        if (!TextUtils.isEmpty(age))
            baseHttpRequest.addBodyParameter("age", age);

        if (!TextUtils.isEmpty(birthday))
            baseHttpRequest.addBodyParameter("birthday", birthday);

        // Province, city and area are skipped only when null, so an empty string is still added as
        // a parameter for these three.
        if (province != null)
            baseHttpRequest.addBodyParameter("province", province);

        if (city != null)
            baseHttpRequest.addBodyParameter("city", city);

        if (area != null)
            baseHttpRequest.addBodyParameter("area", area);

        if (!TextUtils.isEmpty(nickName))
            baseHttpRequest.addBodyParameter("nickName", nickName);

        if (!TextUtils.isEmpty(phone))
            baseHttpRequest.addBodyParameter("phone", phone);

        super.setRequest(baseHttpRequest);
    }

}

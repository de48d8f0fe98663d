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
    public void setRequest(BaseHttpRequest mRequest) {
        mRequest.addBodyParameter("id", id);

        if (!TextUtils.isEmpty(sex))
            mRequest.addBodyParameter("sex", sex);

        if (!TextUtils.isEmpty(age))
            mRequest.addBodyParameter("age", age);

        if (!TextUtils.isEmpty(birthday))
            mRequest.addBodyParameter("birthday", birthday);

        if (province != null)
            mRequest.addBodyParameter("province", province);

        if (city != null)
            mRequest.addBodyParameter("city", city);

        if (area != null)
            mRequest.addBodyParameter("area", area);

        if (!TextUtils.isEmpty(nickName))
            mRequest.addBodyParameter("nickName", nickName);

        if (!TextUtils.isEmpty(phone))
            mRequest.addBodyParameter("phone", phone);

        super.setRequest(mRequest);
    }

}

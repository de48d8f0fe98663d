/*
 * Builds an edit-address request that always sends the address id and adds each other field only
 * when it has a value, so the server gets just the parts being changed.
 */
package com.obmefen.jyd.mine.entity;

import android.text.TextUtils;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class AddressUpdateRequest extends BaseEntity {
    /**
     * 地址ID
     */
    public int id;
    /**
     * 收件人
     */
    public String name;
    /**
     * 电话
     */
    public String phone;
    /**
     * 省
     */
    public String province;
    /**
     * 市
     */
    public String city;
    /**
     * 区
     */
    public String area;
    /**
     * 街道
     */
    public String street;
    /**
     * 性别
     */
    public String sex;
    /**
     * 详细地址
     */
    public String detailedAddress;
    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        // id is an int, so an unset id goes out as "0".
        baseHttpRequest.addBodyParameter("id",String.valueOf(id));//地址ID
        if (!TextUtils.isEmpty(sex)) {
            baseHttpRequest.addBodyParameter("sex",sex);//性别
        }

        // 只传入已填写的字段
        if (!TextUtils.isEmpty(name)) {
            baseHttpRequest.addBodyParameter("name", name);//收货人姓名
        }
        if (!TextUtils.isEmpty(phone)) {
            baseHttpRequest.addBodyParameter("phone", phone);//收货人电话
        }

        // Province, city, area and street are checked only for null, so an empty string is still
        // sent; name, phone, sex and detailed address are also skipped when empty.
        if (null != province) {
            baseHttpRequest.addBodyParameter("province",province);//省
        }

        if (null != city) {
            baseHttpRequest.addBodyParameter("city",city);//市
        }

        if (null != area) {
            baseHttpRequest.addBodyParameter("area",area);//县
        }

        if (null != street) {
            baseHttpRequest.addBodyParameter("street",street);//街道
        }

        if (!TextUtils.isEmpty(detailedAddress)) {
            baseHttpRequest.addBodyParameter("detailedAddress",detailedAddress);//详细地址
        }
        super.setRequest(baseHttpRequest);
    }
}

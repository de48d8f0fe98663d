/*
 * Holds the fields of a new shipping address and writes each one as a body parameter when
 * setRequest is called, then hands the request to the base class.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseHttpRequest;

public class AddressAddRequest extends BaseEntity {
    /**
     * 用户ID
     */
    public String id;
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
     * 性别
     */
    public String sex;
    /**
     * 详细地址
     */
    public String detailedAddress;

    @Override
    public void setRequest(BaseHttpRequest baseHttpRequest) {
        // The id field goes out under the name userId; all eight fields are added without any
        // empty check, so null ones are passed on as well.
        baseHttpRequest.addBodyParameter("userId",id);//用户ID
        baseHttpRequest.addBodyParameter("name",name);//收货人姓名
        baseHttpRequest.addBodyParameter("phone",phone);//收货人电话
        baseHttpRequest.addBodyParameter("province",province);//省
        baseHttpRequest.addBodyParameter("city",city);//市
        baseHttpRequest.addBodyParameter("area",area);//县

        baseHttpRequest.addBodyParameter("sex",sex);//性别

        baseHttpRequest.addBodyParameter("detailedAddress",detailedAddress);//详细地址

        super.setRequest(baseHttpRequest);
    }
}

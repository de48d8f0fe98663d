/*
 * Holds one delivery address with read-only getters; there are no setters, so nothing in this
 * class changes a value after it is filled.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/**
 * 收货地址（/address/list 的 data 元素）
 */
public class Address extends BaseEntity {
    private int id;
    private String name;
    private String sex;//1先生 2女士
    private String phone;
    private String province;
    private String city;
    private String area;
    private String street;
    private String detailedAddress;
    /**
     * Compared as an int; 1 marks the default address.
     */
    private int isDefault;//1默认

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getStreet() {
        return street;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }
}

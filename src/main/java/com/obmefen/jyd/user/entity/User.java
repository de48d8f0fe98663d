/*
 * Read-only user profile that Gson fills by field name from the user show and update replies. It
 * has no setters, so values come only from deserialisation, and a field missing from the JSON
 * keeps its Java default (null, or 0 for birthday and defaultImageIndex).
 */
package com.obmefen.jyd.user.entity;

/**
 * 用户资料（/user/show 的 data.user、/user/update 的 data，由 Gson 按字段名填充）
 */
public class User {
    private String id;
    private String phone;
    private String nickName;
    private String sex;
    private long birthday;//毫秒
    private String province;
    private String city;
    private String area;
    private String avatar;
    private int defaultImageIndex;//默认头像序号

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public long getBirthday() {
        return birthday;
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

    public String getAvatar() {
        return avatar;
    }

    public int getDefaultImageIndex() {
        return defaultImageIndex;
    }
}

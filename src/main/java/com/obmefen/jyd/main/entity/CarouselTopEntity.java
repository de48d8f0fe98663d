/*
 * Top carousel item for the column page, exposing imageUrl, createTime, address and url as strings
 * through getters only.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 专栏页顶部轮播图 */
public class CarouselTopEntity extends BaseEntity {

    private String imageUrl;
    private String createTime;
    private String address;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAddress() {
        return address;
    }

    public String getUrl() {
        return url;
    }
}

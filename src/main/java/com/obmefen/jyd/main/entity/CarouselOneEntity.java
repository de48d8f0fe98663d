/*
 * Carousel item with url and imageUrl strings, readable only through getters.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 专栏分类页的轮播图 */
public class CarouselOneEntity extends BaseEntity {

    private String url;
    private String imageUrl;

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

/*
 * Column category record with a numeric id and read count plus name, content, logo and image URLs,
 * all read through getters; the int fields stay 0 when never set.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 专栏分类 */
public class ColumnDataEntity extends BaseEntity {

    private int id;
    private String name;
    private String content;
    private int readNumber;
    private String logoUrl;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

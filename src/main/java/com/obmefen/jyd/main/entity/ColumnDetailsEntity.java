/*
 * Column article record. Unlike the other entities here, id, title, descr and imageUrl have
 * setters, so code can fill or adjust those four, while createTime and content can only be read.
 * The int id stays 0 and the strings null until set.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 专栏文章 */
public class ColumnDetailsEntity extends BaseEntity {

    private int id;
    private String title;
    private String descr;
    private String imageUrl;
    private String createTime;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}

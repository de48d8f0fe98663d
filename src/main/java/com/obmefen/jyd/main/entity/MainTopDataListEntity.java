/*
 * Holds one item of the "/home/icon_list" reply; MainDataListGetResponse fills every field except
 * status, which stays 0.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

public class MainTopDataListEntity extends BaseEntity {

    public String createTime;

    public int id;

    public String image;

    public String name;

    public int index;

    public String h5url;

    public String isNative;

    public String toPage;

    public String belongTo;

    public int sort;

    public int status;
}

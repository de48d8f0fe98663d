package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 领取到的礼包 */
public class GetNewPackEntity extends BaseEntity {

    public String contents;

    public int id;

    public String image;

    public String name;

    public int type;

    public String awardId;

    public String status;
}

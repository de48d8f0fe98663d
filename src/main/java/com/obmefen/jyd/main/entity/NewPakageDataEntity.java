/*
 * Holds one item of the "/home/gift" reply; NewPakageDataResponse fills each field key by key.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

public class NewPakageDataEntity extends BaseEntity {

    //奖品介绍
    public String contents;

    public int id;

    public String image;

    public String name;

    public int type;

    public String awardId;

    public String status;
}

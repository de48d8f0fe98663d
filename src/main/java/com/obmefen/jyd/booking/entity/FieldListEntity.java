/*
 * Plain data for one venue in a sport, passed between booking pages in intents; sportCode 6
 * switches details to ticket buying.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 场馆列表项 */
public class FieldListEntity extends BaseEntity {

    public String venueId;
    public String sportId;
    public int sportCode;
    public String sportName;
    public String venueName;
    public String image;
    public String score;
    public String address;
    public String distance;
}

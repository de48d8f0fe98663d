/*
 * Holds the venue from the user's most recent booking as plain fields. Values are read only
 * through getters: no constructor or setter in the class assigns them, so they are filled from
 * outside these methods.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 最近一次预订的场地 */
public class OrderLastFieldEntity extends BaseEntity {

    private String image;
    private String venueName;
    private String address;
    private String distance;
    /**
     * A primitive int, so it reads 0 when never assigned, while the String fields read null.
     */
    private int sportCode;
    private String sportId;
    private String venuesId;
    private String sportName;

    public String getImage() {
        return image;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public int getSportCode() {
        return sportCode;
    }

    public String getSportId() {
        return sportId;
    }

    public String getVenuesId() {
        return venuesId;
    }

    public String getSportName() {
        return sportName;
    }
}

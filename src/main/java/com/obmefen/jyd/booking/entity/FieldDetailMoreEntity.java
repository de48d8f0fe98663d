/*
 * Plain pair of name and tip_details strings with getters and setters; unlike its neighbours it
 * extends nothing, so it carries no BaseEntity behaviour.
 */
package com.obmefen.jyd.booking.entity;

public class FieldDetailMoreEntity {

    private String name;
    private String tip_details;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTip_details() {
        return tip_details;
    }

    public void setTip_details(String tip_details) {
        this.tip_details = tip_details;
    }
}

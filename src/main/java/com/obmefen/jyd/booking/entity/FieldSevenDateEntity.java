/*
 * Read-only data for one day of the seven-day schedule; the selection page uses the first entry's
 * date when none was given.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 七天内某一天的剩余场次 */
public class FieldSevenDateEntity extends BaseEntity {

    private String date;
    private String week;
    private String left;

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getLeft() {
        return left;
    }
}

/*
 * Plain data for one time slot's price; status becomes the seat's status on the selection grid.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/** 场地某一时段的报价 */
public class FieldPriceDataEtity extends BaseEntity {

    public String timeId;
    public String time;
    public String endTime;
    public String price;
    public int status;
}

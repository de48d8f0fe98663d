/*
 * Holds an equipment item's name, an isBlack flag and an int img, without behaviour.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/**
 * 设备
 */

public class EquipmentEntity extends BaseEntity {

    public String name;
    public boolean isBlack;
    public int img;
}

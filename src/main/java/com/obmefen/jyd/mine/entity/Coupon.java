/*
 * Holds one coupon package offered for sale, with its price figures and the number of points it
 * grants, all exposed through read-only getters.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/**
 * 能量券（/energy/list 的 data 元素）
 */
public class Coupon extends BaseEntity {
    private int id;//energyId
    private String name;
    private String introduction;
    /**
     * Both prices are whole ints; their unit is not fixed here.
     */
    private int initialPrice;//原价
    private int discountPrice;//优惠
    private int energyNum;//点券数

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getInitialPrice() {
        return initialPrice;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public int getEnergyNum() {
        return energyNum;
    }
}

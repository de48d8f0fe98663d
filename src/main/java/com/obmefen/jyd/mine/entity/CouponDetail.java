/*
 * Holds one entry of the coupon history: gain or spend type, amount, title, image and time.
 */
package com.obmefen.jyd.mine.entity;

/**
 * 能量券记录（/record/list 的 data 元素）
 */
public class CouponDetail {
    private int type;//1、3获得 2消耗
    private int quantity;
    private String title;
    private String image;
    /**
     * Epoch milliseconds, so the value can go straight into java.util.Date.
     */
    private long createTime;//毫秒

    public int getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public long getCreateTime() {
        return createTime;
    }
}

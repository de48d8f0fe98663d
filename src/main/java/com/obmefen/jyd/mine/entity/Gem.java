/*
 * Holds one owned gem type and its count, exposed through read-only getters.
 */
package com.obmefen.jyd.mine.entity;

/**
 * 能量宝石（/gem/list 元素的 gem）
 */
public class Gem {
    private int id;
    private String name;
    private String description;
    private String image;
    /**
     * The number of this gem the user holds.
     */
    private int quantity;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public int getQuantity() {
        return quantity;
    }
}

/*
 * Holds one kind of gem fragment, with its owned count and its merge ratio.
 */
package com.obmefen.jyd.mine.entity;

/**
 * 宝石碎片（/gem/list 元素的 gemFragment）；ratio 个碎片合成一颗宝石
 */
public class GemFragment {
    private int id;//gemFragmentId
    private String name;
    private String image;
    private int quantity;
    /**
     * With ratio 10 and quantity 25, integer division allows 2 merges and leaves 5 fragments.
     */
    private int ratio;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getRatio() {
        return ratio;
    }
}

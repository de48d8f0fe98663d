/*
 * Data holder for one exchangeable supply. It covers display fields, the gem cost and gem kind,
 * how the supply is exchanged, and the user's own gem and fragment counts. Only id, name and image
 * have setters here.
 */
package com.obmefen.jyd.supply.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/**
 * 补给（/supply/list 各补给数组的元素）
 */
public class Supply extends BaseEntity {
    /**
     * Sent as a string in the mailed exchange request.
     */
    private int id;
    private String name;
    private String image;
    private String price;//市场价
    private int gemNum;//所需宝石数
    private int gemId;//宝石种类 1-4
    private String gemName;
    private String gemImage;
    private String isExchange;//"1"可兑换
    private String exchangeType;//1场馆使用 2邮寄 3提货码
    private String exchangeImage;
    private int sumGemNum;//拥有的宝石数
    private int gemFragmentNum;//拥有的碎片数
    private String gemFragmentImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public int getGemNum() {
        return gemNum;
    }

    public int getGemId() {
        return gemId;
    }

    public String getGemName() {
        return gemName;
    }

    public String getGemImage() {
        return gemImage;
    }

    public String getIsExchange() {
        return isExchange;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public String getExchangeImage() {
        return exchangeImage;
    }

    public int getSumGemNum() {
        return sumGemNum;
    }

    public int getGemFragmentNum() {
        return gemFragmentNum;
    }

    public String getGemFragmentImage() {
        return gemFragmentImage;
    }
}

/*
 * Holds one redeemed supply gift and how it is used, exposed through read-only getters.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

/**
 * 我的补给兑换记录（/supply/exchange/list 的 data 元素）
 */
public class SupplyRecord extends BaseEntity {
    private int id;//兑换记录id
    private int supplyId;
    /**
     * A String code, so it is compared as text ("1", "2" or "3").
     */
    private String exchangeType;//1场馆使用 2邮寄 3提货码
    private int status;//0可用 1已用
    private String giftName;
    private String giftImage;
    /**
     * The price is kept as text, not as a number.
     */
    private String giftPrice;
    private String sportId;
    private String sportName;
    private int sportCode;
    /**
     * No unit is stated here, unlike CouponDetail, whose time is in milliseconds.
     */
    private long createTime;
    /**
     * Filled by the comment's meaning only for the mailing exchange type.
     */
    private String address;//邮寄地址

    public int getId() {
        return id;
    }

    public int getSupplyId() {
        return supplyId;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public int getStatus() {
        return status;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public String getSportId() {
        return sportId;
    }

    public String getSportName() {
        return sportName;
    }

    public int getSportCode() {
        return sportCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAddress() {
        return address;
    }
}

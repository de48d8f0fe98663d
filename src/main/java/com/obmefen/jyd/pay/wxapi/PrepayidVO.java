/*
 * Holds the seven WeChat prepay fields that WxPayResponse copies from the reply's data object and
 * that sendPayReq copies into a PayReq.
 */
package com.obmefen.jyd.pay.wxapi;

import com.obmefen.jyd.comcon.model.BaseEntity;

public class PrepayidVO extends BaseEntity {


    public String timestamp;
    /**
     * Filled from the JSON key package, which is a Java keyword and cannot be a field name.
     */
    public String pack;
    public String appid;
    public String sign;
    public String partnerid;
    public String prepayid;
    public String noncestr;

    @Override
    public String toString() {
        return "PrepayidVO{" +
                "timestamp='" + timestamp + '\'' +
                ", pack='" + pack + '\'' +
                ", appid='" + appid + '\'' +
                ", sign='" + sign + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                '}';
    }
}

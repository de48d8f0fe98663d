/*
 * Reads the base fields, then copies "refundTime" from the "data" object as text.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPayRefundResponse extends BaseEntity {
    /**
     * Stays null when "data" is JSON null, whereas a "data" object without "refundTime" makes
     * fromJson throw JSONException.
     */
    public String refundTime;
    public WechatPayRefundResponse() {

    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        String dataStr = jsonObject.getString("data");
        if (!"null".equals(dataStr)) {
            JSONObject data = jsonObject.getJSONObject("data");
            refundTime = data.getString("refundTime");
        }
    }
}

/*
 * Reads the base fields, then keeps data as dataObj unless it is JSON null, in which case dataObj
 * stays null; a missing data key makes getString throw JSONException.
 */
package com.obmefen.jyd.supply.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换补给
 */

public class SupplyExchangeResponse extends BaseEntity {
    public JSONObject dataObj;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        if (!"null".equals(jsonObject.getString("data"))) {
            this.dataObj = jsonObject.getJSONObject("data");
        }
    }
}

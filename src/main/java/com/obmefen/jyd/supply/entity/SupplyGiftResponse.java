/*
 * Parses the cdkey exchange reply: after the base fields, data becomes dataObj unless it is JSON
 * null, and a missing data key makes getString throw JSONException.
 */
package com.obmefen.jyd.supply.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyGiftResponse extends BaseEntity {
    public JSONObject dataObj;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        if (!"null".equals(jsonObject.getString("data"))) {
            this.dataObj = jsonObject.getJSONObject("data");
        }
    }
}

/*
 * Reads the base fields, then code and createTime from the data object; data must be a JSON object
 * and both keys must be present, or getJSONObject or getString throws JSONException.
 */
package com.obmefen.jyd.supply.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取提现码
 */

public class SupplyShowCodeResponse extends BaseEntity {
    public String code;
    public String createTime;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        JSONObject object = jsonObject.getJSONObject("data");
        if (object != null) {
            this.code = object.getString("code");
            this.createTime = object.getString("createTime");
        }
    }
}

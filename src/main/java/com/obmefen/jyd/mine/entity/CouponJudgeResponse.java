/*
 * Keeps the data object of the reply as raw JSON for the caller to read.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponJudgeResponse extends BaseEntity {

    /**
     * Left unchanged when the reply is null or has no data object, so a reused response keeps its
     * earlier data.
     */
    public JSONObject dataObj;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        if (jsonObject != null) {
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj != null) {
                this.dataObj = dataObj;
            }
        }
    }
}

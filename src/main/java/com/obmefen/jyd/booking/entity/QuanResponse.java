/*
 * Reads the departDiscountNum count from a response's data object.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanResponse extends BaseEntity {

    public int departDiscountNum;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        if (dataObject != null) {
            // getInt throws JSONException when the key is missing or not a number; without data
            // the field stays 0.
            departDiscountNum = dataObject.getInt("departDiscountNum");
        }
    }
}

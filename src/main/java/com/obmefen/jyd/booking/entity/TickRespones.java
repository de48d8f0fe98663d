/*
 * Reads the adult and child values as strings from a response's data object.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class TickRespones extends BaseEntity {

    public String adult;
    public String child;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        if (dataObject != null) {
            // optString returns "" for a missing key, so the fields remain null only when data is
            // absent.
            adult = dataObject.optString("adult");
            child = dataObject.optString("child");
        }
    }
}

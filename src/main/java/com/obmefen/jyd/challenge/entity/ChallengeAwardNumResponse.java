/*
 * Keeps the reply's data object whole in dataObj. If data is missing or not an object,
 * getJSONObject throws JSONException and dataObj keeps its previous value.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeAwardNumResponse extends BaseEntity {
    public JSONObject dataObj;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        JSONObject data = jsonObject.getJSONObject("data");
        if (data != null) {
            dataObj = data;
        }
    }
}

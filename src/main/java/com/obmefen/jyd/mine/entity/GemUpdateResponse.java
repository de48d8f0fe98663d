/*
 * Keeps the reply's "data" object unparsed in dataObj.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class GemUpdateResponse extends BaseEntity {
    public GemUpdateResponse() {

    }

    public JSONObject dataObj;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // getString throws if "data" is absent. A JSON null reads as "null" and skips the
        // assignment, while a non-object value makes getJSONObject throw.
        String dataStr = jsonObject.getString("data");
        if (!"null".equals(dataStr)) {
            dataObj = jsonObject.getJSONObject("data");
        }
    }
}

/*
 * Reads the "data" object of a reply into a GetNewPackEntity by turning it back into text and
 * handing that to Gson.
 */
package com.obmefen.jyd.main.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewPackResponse extends BaseEntity {

    public GetNewPackEntity entity;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        JSONObject object = jsonObject.optJSONObject("data");
        // When "data" is absent or not an object, entity keeps its previous value, which is null
        // on a fresh instance.
        if (object != null) {
            Gson gson =new Gson();
            String json = object.toString();
            entity = gson.fromJson(json, GetNewPackEntity.class);
        }
    }
}

/*
 * Reads the "data" object of a reply into a GuessEntity via Gson, after BaseEntity.fromJson has
 * handled the same JSONObject.
 */
package com.obmefen.jyd.main.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessResponse extends BaseEntity {

    public GuessEntity entity;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        JSONObject object = jsonObject.optJSONObject("data");
        // Without a "data" object, entity is left unchanged, which is null on a fresh instance.
        if (object != null) {
            Gson gson = new Gson();
            String json =  object.toString();
            entity = gson.fromJson(json,GuessEntity.class);
        }
    }
}

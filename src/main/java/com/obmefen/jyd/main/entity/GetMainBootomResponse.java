/*
 * Parses a reply whose "data" array holds objects, turning each into a MainActivityListEntity
 * through Gson after BaseEntity.fromJson has run on the same object.
 */
package com.obmefen.jyd.main.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMainBootomResponse extends BaseEntity {

    public ArrayList<MainActivityListEntity> mainActivityListEntities = new ArrayList<>();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        JSONArray array = jsonObject.optJSONArray("data");
        // With no "data" array the list stays as it was, which is empty for a fresh instance.
        if (array != null) {
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                // optString turns a nested object back into its JSON text so Gson can parse it.
                String json = array.optString(i);
                MainActivityListEntity entity = gson.fromJson(json, MainActivityListEntity.class);
                // Entries are appended, so calling fromJson twice on one instance keeps the
                // earlier items.
                mainActivityListEntities.add(entity);
            }
        }
    }
}

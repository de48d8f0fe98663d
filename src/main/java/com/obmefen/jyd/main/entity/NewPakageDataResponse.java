/*
 * Parses the "data" array of a "/home/gift" reply into NewPakageDataEntity items, reading each key
 * by hand after BaseEntity.fromJson has seen the whole object.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPakageDataResponse extends BaseEntity {

    public ArrayList<NewPakageDataEntity> datalist = new ArrayList<>();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        if (jsonObject != null) {
            JSONArray array = jsonObject.optJSONArray("data");
            // With no "data" array, datalist stays as it was, which is empty for a fresh instance.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    NewPakageDataEntity entity = new NewPakageDataEntity();
                    entity.contents = object.optString("contents");
                    entity.id = object.optInt("id");
                    entity.image = object.optString("image");
                    entity.name = object.optString("name");
                    // Missing keys become "" for strings and 0 for ints; awardId and status are
                    // read as strings, so a numeric value arrives as its text, for example 5
                    // becomes "5".
                    entity.type = object.optInt("type");
                    entity.awardId = object.optString("awardId");
                    entity.status = object.optString("status");
                    // Items are appended, so a second fromJson on the same instance adds to the
                    // earlier list.
                    datalist.add(entity);
                }
            }
        }
    }
}

/*
 * Parses the "data" array of a reply into MainTopDataListEntity objects, copying ten named keys by
 * hand instead of using Gson. Unlike the other responses here, fromJson declares no checked
 * exception: a JSONException from the base class is printed and parsing continues.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainDataListGetResponse extends BaseEntity {

    public ArrayList<MainTopDataListEntity> listGetResponses = new ArrayList<>();

    @Override
    public void fromJson(JSONObject jsonObject) {
        try {
            super.fromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Checked after super.fromJson, so a null object skips parsing here and leaves the list
        // unchanged.
        if (jsonObject != null) {
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    MainTopDataListEntity entity = new MainTopDataListEntity();
                    // optString gives "" and optInt gives 0 for a missing key, so an item without
                    // "sort" gets sort 0; status is never set here and keeps 0.
                    entity.createTime = object.optString("createTime");
                    entity.id = object.optInt("id");
                    entity.image = object.optString("image");
                    entity.name = object.optString("name");
                    entity.index = object.optInt("index");
                    entity.h5url = object.optString("h5url");
                    entity.isNative = object.optString("isNative");
                    entity.toPage = object.optString("toPage");
                    entity.belongTo = object.optString("belongTo");
                    entity.sort = object.optInt("sort");
                    // Items are appended, so a second call on the same instance adds to the
                    // earlier list.
                    listGetResponses.add(entity);
                }
            }
        }
    }
}

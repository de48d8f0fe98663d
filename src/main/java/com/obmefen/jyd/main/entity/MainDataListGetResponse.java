package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainDataListGetResponse extends BaseEntity {

    public ArrayList<MainTopDataListEntity> listGetResponses = new ArrayList<>();

    @Override
    public void fromJson(JSONObject data) {
        try {
            super.fromJson(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject response = data;
        if (response != null) {
            JSONArray array = response.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    MainTopDataListEntity response1 = new MainTopDataListEntity();
                    // Missing keys fall back to the opt defaults rather than throwing; status is
                    // never read here.
                    response1.createTime = object.optString("createTime");
                    response1.id = object.optInt("id");
                    response1.image = object.optString("image");
                    response1.name = object.optString("name");
                    response1.index = object.optInt("index");
                    response1.h5url = object.optString("h5url");
                    response1.isNative = object.optString("isNative");
                    response1.toPage = object.optString("toPage");
                    response1.belongTo = object.optString("belongTo");
                    response1.sort = object.optInt("sort");
                    // Items are appended, so reparsing into the same instance duplicates them.
                    listGetResponses.add(response1);
                }
            }
        }
    }
}

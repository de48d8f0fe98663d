/*
 * Builds a list of TypeOfInformation items, one per element of the "data" array, from seven fields
 * read by key.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:分类消息列表
 */

public class MessageDetailResponse extends BaseEntity {
    public MessageDetailResponse() {

    }

    public ArrayList<TypeOfInformation> datalist;


    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // Any JSONException here is caught and printed, so a bad element stops the loop and leaves
        // datalist holding only the items parsed before it.
        try {
            if (!jsonObject.getString("data").equals("null")) {
                JSONArray arrayData = jsonObject.getJSONArray("data");
                datalist = new ArrayList<>();
                for (int i = 0; i < arrayData.length(); i++) {
                    JSONObject data = arrayData.getJSONObject(i);
                    // Every key must be present with a convertible value, or getInt, getString or
                    // getLong throws.
                    TypeOfInformation information = new TypeOfInformation(data.getInt("id"),data.getInt("type"),data.getString("content"),data.getString("description"),data.getLong("createTime"),data.getInt("userId"),data.getInt("isRead"));
                datalist.add(information);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Parses a price-list reply: after the base fields, each object in the "data" array becomes a
 * FieldBasicDataEntity appended to the list.
 */
package com.obmefen.jyd.booking.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 场地基础报价列表 */
public class FieldBasicDataListRespose extends BaseEntity {

    public ArrayList<FieldBasicDataEntity> fieldBasicDataEntities = new ArrayList<>();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // A missing array or non-object items are skipped, so the list stays empty instead of the
        // parse failing.
        JSONArray dataArray = jsonObject.optJSONArray("data");
        if (dataArray != null) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.optJSONObject(i);
                if (item != null) {
                    FieldBasicDataEntity entity = new FieldBasicDataEntity();
                    entity.fromJson(item);
                    fieldBasicDataEntities.add(entity);
                }
            }
        }
    }
}

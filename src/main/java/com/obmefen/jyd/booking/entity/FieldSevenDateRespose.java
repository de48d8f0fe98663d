/*
 * Turns a response's data array into FieldSevenDateEntity objects, one per element, by converting
 * each element back to text and parsing it with Gson through the NBS wrapper.
 */
package com.obmefen.jyd.booking.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七天日期列表解析实体类
 */
@NBSInstrumented
public class FieldSevenDateRespose extends BaseEntity {

	public ArrayList<FieldSevenDateEntity> fieldSevenDateEntities;

	public FieldSevenDateRespose() {
		fieldSevenDateEntities = new ArrayList<FieldSevenDateEntity>();
	}

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		super.fromJson(jsonObject);
		// Checked after super.fromJson runs; when false, data is ignored and the list keeps its
		// contents.
		if (success) {
			JSONArray dataArray = jsonObject.optJSONArray("data");
			if (dataArray != null && dataArray.length() > 0) {
				Gson gson = new Gson();
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject item = dataArray.optJSONObject(i);
					// A non-object element makes optJSONObject return null, and the concatenation
					// turns that into the text "null".
					String jsonStr = item + "";
					FieldSevenDateEntity itemSevenDateEntity = NBSGsonInstrumentation.fromJson(gson, jsonStr, FieldSevenDateEntity.class);
					fieldSevenDateEntities.add(itemSevenDateEntity);
				}
			}
		}
	}
}

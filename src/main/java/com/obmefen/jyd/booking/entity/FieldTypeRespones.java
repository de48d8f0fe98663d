/*
 * Parses every element of a response's data array into a FieldTypeEntity with Gson via the NBS
 * wrapper, appending them to arrayList in array order.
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

@NBSInstrumented
public class FieldTypeRespones extends BaseEntity {
	public ArrayList<FieldTypeEntity> arrayList;

	public FieldTypeRespones() {
		arrayList = new ArrayList<FieldTypeEntity>();
	}

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		super.fromJson(jsonObject);
		// Unlike the seven-day response, data is parsed here without checking success.
		JSONArray dataArray = jsonObject.optJSONArray("data");
		if (dataArray != null) {
			if (dataArray.length() > 0) {
				Gson gson = new Gson();
				for (int i = 0; i < dataArray.length(); i++) {
					// toString on each element gives the JSON text that Gson reads; an object
					// element becomes its serialized form.
					String jsonStr = dataArray.get(i).toString();
					FieldTypeEntity fieldTypeEntity = NBSGsonInstrumentation.fromJson(gson, jsonStr, FieldTypeEntity.class);
					arrayList.add(fieldTypeEntity);
				}
			}
		}
	}
}

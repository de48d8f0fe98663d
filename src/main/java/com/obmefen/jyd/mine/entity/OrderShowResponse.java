/*
 * Parses a single-order reply. When "data" is not JSON null, the object is re-serialised, mapped
 * onto Order by Gson, and its raw text is written to the log.
 */
package com.obmefen.jyd.mine.entity;

import android.util.Log;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class OrderShowResponse extends BaseEntity {
	/**
	 * Left unset when "data" is JSON null, so callers must check it for null before use.
	 */
	public Order order;


	public OrderShowResponse() {
	}

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		super.fromJson(jsonObject);
		String dataStr = jsonObject.getString("data");
		if (!"null".equals(dataStr)) {
			JSONObject dataObj = jsonObject.getJSONObject("data");
			Gson gson = new Gson();
			order = NBSGsonInstrumentation.fromJson(gson, dataObj.toString(), Order.class);
			Log.i("---jjj---", "fromJson: "+dataObj);
		}
	}
}

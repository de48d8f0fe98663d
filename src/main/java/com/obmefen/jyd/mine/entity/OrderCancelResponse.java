/*
 * Reads the base response fields, then requires "data" to be an object: if it is missing or of
 * another type, fromJson throws JSONException.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCancelResponse extends BaseEntity {
	public Order mOrder;


	public OrderCancelResponse() {
	}

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		super.fromJson(jsonObject);
		JSONObject jsonObject1 = jsonObject.getJSONObject("data");
	}
}

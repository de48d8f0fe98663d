/*
 * Flattens the "adultList" and "childList" arrays of the "data" object into one orderCodeList of
 * OrderCode entries. Adults come first, and every entry is marked with order type "3".
 */
package com.obmefen.jyd.mine.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class OrderSwimTicketListResponse extends BaseEntity {

	public ArrayList<OrderCode> orderCodeList;

	public OrderSwimTicketListResponse() {

	}

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		super.fromJson(jsonObject);
		String dataStr = jsonObject.getString("data");
		if (!"null".equals(dataStr)) {
			JSONObject dataObj = jsonObject.getJSONObject("data");
			// Both arrays are required: a missing key throws JSONException before a new list is
			// created, which leaves the previous list in place.
			JSONArray adultArr = dataObj.getJSONArray("adultList");
			JSONArray childArr = dataObj.getJSONArray("childList");
			orderCodeList = new ArrayList<>();
			//遍历加入list
			Gson gson = new Gson();
			for(int i=0;i<adultArr.length();i++){

				// Each element is stringified and parsed on its own. With two adult entries and
				// one child entry, the list holds the adults at indices 0 and 1 and the child at
				// index 2.
				String jsonStr = adultArr.get(i).toString();
				OrderCode orderCode = NBSGsonInstrumentation.fromJson(gson, jsonStr, OrderCode.class);
				orderCode.setOrderType("3");
				orderCodeList.add(orderCode);
			}
			for(int i=0;i<childArr.length();i++){
				String jsonStr = childArr.get(i).toString();
				OrderCode orderCode = NBSGsonInstrumentation.fromJson(gson, jsonStr, OrderCode.class);
				orderCode.setOrderType("3");
				orderCodeList.add(orderCode);
			}
		}
	}
}

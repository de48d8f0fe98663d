/*
 * Collects contribution records from the "contributions" array of a reply into a list and can
 * write the list back out under the same key.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContributionGetResponse extends BaseEntity {
	/**
	 * Created once per response and only appended to, so a second fromJson call adds to the
	 * records already held.
	 */
	public ArrayList<CONTRIBUTIONSDATA> contributions = new ArrayList<CONTRIBUTIONSDATA>();
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(jsonObject != null){
			// optJSONArray gives null when the key is missing or is not an array, which leaves the
			// list unchanged.
			JSONArray subItemArray = jsonObject.optJSONArray("contributions");
			if(subItemArray != null){
				for(int i=0; i<subItemArray.length(); i++){
					JSONObject subItemObject = subItemArray.getJSONObject(i);
					CONTRIBUTIONSDATA subItem = new CONTRIBUTIONSDATA();
					subItem.fromJson(subItemObject);
					contributions.add(subItem);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		for (int i = 0; i < contributions.size(); i++) {
			CONTRIBUTIONSDATA itemData = contributions.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("contributions", itemJSONArray);
		return localItemObject;
	}
	
}

/*
 * Holds one contribution record whose ten fields map one to one onto JSON keys of the same names,
 * read by fromJson and written back by toJson.
 */
package com.obmefen.jyd.main.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CONTRIBUTIONSDATA extends BaseEntity {
	
	public int id;			
	public String sn;		
	public String model;		
	public String amount;	
	public int status;		
	public String create_time;		
	public String statusName;	
	public String address;	
	public String car_number;	
	public String park_time;	
	
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		// A null object leaves every field unchanged; a missing key gives 0 for the int fields and
		// an empty string for the others.
		if(jsonObject != null){
			this.id = jsonObject.optInt("id");
			this.sn = jsonObject.optString("sn");
			this.model = jsonObject.optString("model");
			this.amount = jsonObject.optString("amount");
			this.status = jsonObject.optInt("status");
			this.create_time = jsonObject.optString("create_time");
			this.statusName = jsonObject.optString("statusName");
			this.address = jsonObject.optString("address");
			this.car_number = jsonObject.optString("car_number");
			this.park_time = jsonObject.optString("park_time");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// put with a null value removes the key, so a null String field is left out of the output
		// rather than written as JSON null.
		localItemObject.put("id", id);
		localItemObject.put("sn", sn);
		localItemObject.put("model", model);
		localItemObject.put("amount", amount);
		localItemObject.put("status", status);
		localItemObject.put("create_time", create_time);
		localItemObject.put("statusName", statusName);
		localItemObject.put("address", address);
		localItemObject.put("car_number", car_number);
		localItemObject.put("park_time", park_time);
		
		return localItemObject;
	}
}

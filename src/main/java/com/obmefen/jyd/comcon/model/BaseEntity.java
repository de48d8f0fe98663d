/*
 * Holds the common reply fields of a server response (message, messageCode, success) plus the
 * reply's raw JSON text and the request that produced it. BaseModel.post calls fromJson on the
 * parsed reply before notifying the listener.
 */
package com.obmefen.jyd.comcon.model;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class BaseEntity extends Entity implements Serializable {

	public String message = "";

	public boolean success = false;

	public int messageCode = -100;

	public String jsonString = null;

	public BaseHttpRequest baseHttpRequest = null;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		jsonString = NBSJSONObjectInstrumentation.toString(jsonObject);

		message = jsonObject.optString("message");
		// Missing keys fall back to the optX defaults: message "", messageCode 0 (not the field's
		// -100) and success false.
		messageCode = jsonObject.optInt("messageCode");
		success = jsonObject.optBoolean("success");
	}

	public JSONObject toJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		return jsonObject;
	}

	public void setRequest(BaseHttpRequest baseHttpRequest) {
		this.baseHttpRequest = baseHttpRequest;
	}
}

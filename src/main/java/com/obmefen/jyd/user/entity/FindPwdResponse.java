/*
 * Reads the reset reply's messageCode, message and data as strings, skipping super.fromJson;
 * errorcode holds the messageCode value, and a null object changes nothing.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdResponse extends BaseEntity {
    public String errorcode;
    public String message;
    public String data;

    @Override
    public void fromJson(JSONObject obj) throws JSONException {
        if (obj != null) {
            errorcode = obj.optString("messageCode");
            message = obj.optString("message");
            data = obj.optString("data");
        }
    }

}

/*
 * Reads an integer errorcode and a data string from the reply without calling super.fromJson, and
 * a null object changes nothing.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoResponse extends BaseEntity {
    public int errorcode;
    public String data;

    @Override
    public void fromJson(JSONObject obj) throws JSONException {
        if (obj != null) {
            errorcode = obj.optInt("errorcode");
            data = obj.optString("data");
        }
    }
}

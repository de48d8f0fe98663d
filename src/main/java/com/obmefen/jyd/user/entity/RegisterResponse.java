/*
 * After the base parse, copies messageCode into errorcode and data into data, both as strings, and
 * a null object leaves them unchanged.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResponse extends BaseEntity {
    public String errorcode;
    public String data;
    public String token;



    @Override
    public void fromJson(JSONObject obj) throws JSONException {
        super.fromJson(obj);
        if (obj != null) {
            errorcode = obj.optString("messageCode");
            data = obj.optString("data");
        }
    }

}

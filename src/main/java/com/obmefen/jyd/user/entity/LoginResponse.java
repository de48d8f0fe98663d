/*
 * After the base parse, reads message and messageCode as strings, with messageCode going into
 * errorcode.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends BaseEntity {
    public String message;
    public String errorcode;
    public JSONObject data;
    public String token;
    @Override
    public void fromJson(JSONObject obj) throws JSONException {
        super.fromJson(obj);
        if (obj != null) {
            message = obj.optString("message");
            errorcode = obj.optString("messageCode");
            // data is set only when the reply holds a JSON object under that key; otherwise the
            // earlier value remains.
            JSONObject jsonObject = obj.optJSONObject("data");
            if (jsonObject != null) {
                this.data = jsonObject;
            }


        }
    }

}

/*
 * After the base parse, reads messageCode into errorcode and message into msg as strings.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginByCodeResponse extends BaseEntity {
    public String msg;
    public String errorcode;
    public JSONObject data;
    public String token;
    @Override
    public void fromJson(JSONObject obj) throws JSONException {
        super.fromJson(obj);
        if (obj != null) {
            errorcode = obj.optString("messageCode");
            msg = obj.optString("message");
            // data changes only when the reply holds a JSON object under that key; otherwise the
            // previous value stays.
            JSONObject jsonObject = obj.optJSONObject("data");
            if (jsonObject != null) {
                this.data = jsonObject;
            }
        }
    }

}

/*
 * Parses the send-code reply: the base class parses first, then message, data and errorcode are
 * read as strings, with errorcode taken from the messageCode key.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeResponse extends BaseEntity {
    public String errorcode;
    public String message;
    public String data;
    @Override
    public void fromJson(JSONObject obj) throws JSONException {
        super.fromJson(obj);
        if (obj != null) {
            message = obj.optString("message");
            errorcode = obj.optString("messageCode");
            data = obj.optString("data");
        }
    }


}

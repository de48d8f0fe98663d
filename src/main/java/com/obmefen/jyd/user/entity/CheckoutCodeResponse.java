/*
 * Reads the checkout reply's message, code and data strings from a JSON object, and a null object
 * leaves every field as it was.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutCodeResponse extends BaseEntity {
    public String errorcode;
    public String message;
    public String data;

    @Override
    public void fromJson(JSONObject obj) throws JSONException {
        if (obj != null) {
            message = obj.optString("message");
            // errorcode is taken from the messageCode key.
            errorcode = obj.optString("messageCode");
            data = obj.optString("data");
        }
    }
}

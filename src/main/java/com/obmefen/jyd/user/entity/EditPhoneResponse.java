/*
 * Parses an update-phone reply by letting the base class parse first and then copying the data key
 * as a string.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPhoneResponse  extends BaseEntity {
    public String data;

    @Override
    public void fromJson(JSONObject obj) throws JSONException {
        super.fromJson(obj);
        if (obj != null) {
            data = obj.optString("data");
        }
    }
}

/*
 * Parses an edit-image reply: the base class parses first, then data is copied as a string when
 * the object is non-null.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class EditImageResponse extends BaseEntity {
    public String data;
    @Override
    public void fromJson(JSONObject obj) throws JSONException {
        super.fromJson(obj);
        if (obj != null) {
            data = obj.optString("data");
        }
    }
}

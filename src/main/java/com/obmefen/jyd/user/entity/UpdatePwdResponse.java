/*
 * Reads only an integer errorcode and skips super.fromJson; optInt gives 0 when the key is absent,
 * and a null object changes nothing.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdResponse extends BaseEntity {
    public int errorcode;

    @Override
    public void fromJson(JSONObject obj) throws JSONException {
        if (obj != null) {
            errorcode = obj.optInt("errorcode");
        }
    }
}

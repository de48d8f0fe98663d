/*
 * Parses the add-address reply using only the base entity's handling; no extra fields are read.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAddResponse extends BaseEntity {
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);

    }
}

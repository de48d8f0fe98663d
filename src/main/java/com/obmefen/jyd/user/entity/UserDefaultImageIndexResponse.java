/*
 * A reply entity that adds no fields of its own and leaves all parsing to the base entity.
 */
package com.obmefen.jyd.user.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDefaultImageIndexResponse extends BaseEntity {

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
    }

}

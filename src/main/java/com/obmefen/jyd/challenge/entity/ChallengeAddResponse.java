/*
 * Parses the add call's reply only through the inherited fromJson; no data field is read here.
 */
package com.obmefen.jyd.challenge.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeAddResponse extends BaseEntity {
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
    }
}

/*
 * Parses the reply of the invitation-generation call, keeping the data value as url; optString
 * gives an empty string when data is absent.
 */
package com.obmefen.jyd.invitation.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationGreateResponse extends BaseEntity {
    public String url;

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        this.url = json.optString("data");
    }
}

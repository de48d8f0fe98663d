/*
 * Parses the reply of the invitation template-list call. After the base fields are read, each
 * element of the data array is turned back into JSON text and mapped by Gson into an
 * InvitationListEntity appended to listEntities.
 */
package com.obmefen.jyd.invitation.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class InvitationListResponse extends BaseEntity {
    public ArrayList<InvitationListEntity> listEntities = new ArrayList<InvitationListEntity>();

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        final JSONArray infoArry = json.optJSONArray("data");
        // A missing or empty data array adds nothing, so callers see an empty list rather than an
        // exception.
        if (infoArry != null && infoArry.length() > 0) {
            Gson gson = new Gson();
            for (int i = 0; i < infoArry.length(); i++) {
                // Each element is turned into a string because the Gson call takes JSON text; an
                // array of two templates adds two entries.
                String jsonString = infoArry.get(i).toString();
                InvitationListEntity listEntity = NBSGsonInstrumentation.fromJson(gson, jsonString, InvitationListEntity.class);
                this.listEntities.add(listEntity);
            }

        }
    }
}

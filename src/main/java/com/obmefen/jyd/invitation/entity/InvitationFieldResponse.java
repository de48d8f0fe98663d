/*
 * Parses the reply of the invitation order-list call. After the base fields are read, each element
 * of the data array is turned back into JSON text and mapped by Gson into an InvitationFieldEntity
 * appended to listEntities.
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
public class InvitationFieldResponse extends BaseEntity {
    public ArrayList<InvitationFieldEntity> listEntities = new ArrayList<InvitationFieldEntity>();

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        final JSONArray infoArry = json.optJSONArray("data");
        // A missing or empty data array adds nothing, so callers see an empty list rather than an
        // exception.
        if (infoArry != null && infoArry.length() > 0) {
            Gson gson = new Gson();
            for (int i = 0; i < infoArry.length(); i++) {
                // Each element is turned into a string because the Gson call takes JSON text; one
                // element yields one entry, so a three-item array adds three entries.
                String jsonString = infoArry.get(i).toString();
                InvitationFieldEntity listEntity = NBSGsonInstrumentation.fromJson(gson, jsonString, InvitationFieldEntity.class);
                this.listEntities.add(listEntity);
            }

        }
    }
}

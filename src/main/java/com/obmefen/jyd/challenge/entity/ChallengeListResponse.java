/*
 * Builds challengeArrayList from the reply's data array, one Gson-parsed Challenge per element,
 * keeping every element in the order received.
 */
package com.obmefen.jyd.challenge.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ChallengeListResponse extends BaseEntity {
    public ArrayList<Challenge> challengeArrayList;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // A data value whose string form is "null" skips parsing and leaves the list as before,
        // which is null on a new object; a data value that is not an array makes getJSONArray
        // throw JSONException.
        if (!"null".equals(jsonObject.getString("data"))) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray != null) {
                Gson gson = new Gson();
                // The list is replaced on each parse, so entries from an earlier call are not
                // kept.
                challengeArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String json = jsonArray.get(i).toString();
                    Challenge challenge = NBSGsonInstrumentation.fromJson(gson, json, Challenge.class);
                    challengeArrayList.add(challenge);
                }
            }
        }
    }
}

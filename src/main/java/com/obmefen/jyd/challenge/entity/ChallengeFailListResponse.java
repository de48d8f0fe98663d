/*
 * Maps each element of the reply's data array to a Challenge with Gson and keeps all of them,
 * unfiltered and in order, in challengeFailArrayList.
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
public class ChallengeFailListResponse extends BaseEntity {
    public ArrayList<Challenge> challengeFailArrayList;
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // When getString yields the text "null", nothing is parsed and challengeFailArrayList
        // keeps its previous value, which is null on a new object; an empty array instead gives an
        // empty list.
        if (!"null".equals(jsonObject.getString("data"))) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray != null) {
                Gson gson = new Gson();
                challengeFailArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String json = jsonArray.get(i).toString();
                    Challenge challenge = NBSGsonInstrumentation.fromJson(gson, json, Challenge.class);
                    challengeFailArrayList.add(challenge);
                }
            }
        }
    }
}

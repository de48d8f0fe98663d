/*
 * Turns the award list reply into challengeArrayList, one Challenge per element of the data array,
 * leaving out those whose finishing is "6".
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
public class ChallengeAwardListResponse extends BaseEntity {
    public ArrayList<Challenge> challengeArrayList;
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // If getString yields the text "null", parsing is skipped and the list keeps its previous
        // value, which is null on a new object.
        if (!"null".equals(jsonObject.getString("data"))) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray != null) {
                Gson gson = new Gson();
                challengeArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String json = jsonArray.get(i).toString();
                    // Example: elements with finishing "1", "6" and null give a list of the first
                    // and third, since a null finishing never equals "6".
                    Challenge challenge = NBSGsonInstrumentation.fromJson(gson, json, Challenge.class);
                    // 状态为"6"的挑战不加入列表
                    if(!"6".equals(challenge.getFinishing())){
                        challengeArrayList.add(challenge);
                    }
                }
            }
        }
    }
}

/*
 * Parses the gem list reply. Each element of the "data" array becomes a GemGroup whose "gem" and
 * "gemFragment" objects are each bound by Gson from their JSON text, and the groups are kept in
 * array order.
 */
package com.obmefen.jyd.mine.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GemListResponse extends BaseEntity {
    public GemListResponse() {

    }

    /**
     * Null until a "data" array is parsed; an empty array gives an empty list.
     */
    public ArrayList<GemGroup> gemGroupList;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        if(jsonObject!=null){
            JSONArray jsonArrayData = jsonObject.optJSONArray("data");

            if (jsonArrayData != null) {
                gemGroupList = new ArrayList<>();
                for (int i = 0; i < jsonArrayData.length(); i++) {
                    JSONObject jsonObjectGemGroup = jsonArrayData.optJSONObject(i);
                    GemGroup gemGroup=new GemGroup();


                    // optJSONObject gives null for a missing or non-object key, and the checks
                    // below then leave that side of the group unset.
                    JSONObject jsonObjectGemFragment=jsonObjectGemGroup.optJSONObject("gemFragment");
                    JSONObject jsonObjectGem=jsonObjectGemGroup.optJSONObject("gem");


                    // One Gson instance serves both the gem and the fragment of this element.
                    Gson gson=new Gson();
                    if(jsonObjectGem!=null){

                        String json=NBSJSONObjectInstrumentation.toString(jsonObjectGem);
                        Gem gem=NBSGsonInstrumentation.fromJson(gson,json,Gem.class);
                        gemGroup.setGem(gem);
                    }
                    if(jsonObjectGemFragment!=null){

                        String json=NBSJSONObjectInstrumentation.toString(jsonObjectGemFragment);
                        GemFragment gemFragment=NBSGsonInstrumentation.fromJson(gson,json,GemFragment.class);
                        gemGroup.setGemFragment(gemFragment);
                    }


                    // Groups are added even when both parts were absent, so the list size matches
                    // the array length.
                    gemGroupList.add(gemGroup);

                }
            }

        }

    }
}

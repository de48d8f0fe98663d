/*
 * Parses the venue-list reply into FieldListEntity objects, but only when the inherited success
 * flag is true once super.fromJson has run.
 */
package com.obmefen.jyd.booking.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class FieldListRespose extends BaseEntity {

    /**
     * Never null: a failed reply, a missing data array or an empty one all leave it empty, and
     * each further fromJson call appends to what is already there.
     */
    public ArrayList<FieldListEntity> fieldListEntities = new ArrayList<>();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);

        if (success){

            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // Elements are appended in array order; with three objects under data, three entities
            // are added at indexes 0 to 2.
            if (jsonArray != null && jsonArray.length() > 0){
                Gson gson  = new Gson();
               for (int i = 0; i < jsonArray.length(); i++) {
                   // Each element, object or not, is passed to Gson as its string form.
                   String json = jsonArray.get(i).toString();
                   FieldListEntity fieldListEntity = NBSGsonInstrumentation.fromJson(gson, json, FieldListEntity.class);
                   fieldListEntities.add(fieldListEntity);
               }
            }
        }
    }
}

/*
 * Parses the venue-detail reply: base fields come from super.fromJson, then the data object, when
 * present, is turned back into JSON text and mapped by Gson into a FieldDetailsEntity.
 */
package com.obmefen.jyd.booking.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
/**
 * 场地详情
 */

public class FieldDetailsRespose extends BaseEntity {

    public FieldDetailsEntity detailsEntity;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);

        JSONObject object = jsonObject.optJSONObject("data");

        // No success check here; a reply without a data object leaves detailsEntity null, so
        // callers must test it before use.
        if (object != null){
            Gson gson = new Gson();
           detailsEntity = NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(object), FieldDetailsEntity.class);
        }
    }
}

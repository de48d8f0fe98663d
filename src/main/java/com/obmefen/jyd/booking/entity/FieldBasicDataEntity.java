/*
 * Builds one field's basic quote from a JSON object: id and fieldName are copied as strings, and
 * each object in priceList is turned back into JSON text and mapped by Gson into a
 * FieldPriceDataEtity appended to the list.
 */
package com.obmefen.jyd.booking.entity;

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
/**
 * 基础报价实体
 */

public class FieldBasicDataEntity extends BaseEntity {

    public String fieldName;
    public String id;
    /**
     * Starts empty and is only appended to, so calling fromJson twice on one instance doubles the
     * price entries.
     */
    public ArrayList<FieldPriceDataEtity> fieldPriceDataEtityArrayList = new ArrayList<>();

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        // Unlike the response classes, super.fromJson is not called here, so only these fields are
        // filled.
        id = jsonObject.optString("id");
        fieldName = jsonObject.optString("fieldName");

        JSONArray jsonArray = jsonObject.optJSONArray("priceList");
        // A missing or empty priceList leaves the list empty rather than null.
        if (jsonArray != null && jsonArray.length() > 0){
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {

                Object temp = jsonArray.optJSONObject(i);
                String json;
                if ((temp instanceof JSONObject)) {

                    json = NBSJSONObjectInstrumentation.toString((JSONObject) temp);
                } else {

                    json = jsonArray.optJSONObject(i).toString();
                }
                FieldPriceDataEtity priceDataEtity = NBSGsonInstrumentation.fromJson(gson, json, FieldPriceDataEtity.class);

                fieldPriceDataEtityArrayList.add(priceDataEtity);
            }
        }
    }
}

/*
 * Parses the record list reply into CouponDetail objects, one per element of the "data" array,
 * each bound by Gson from its JSON text.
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
public class CouponRecordListResponse extends BaseEntity {
    public CouponRecordListResponse() {

    }

    public ArrayList<CouponDetail> couponDetailList;


    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // getString throws JSONException when "data" is absent; a JSON null comes back as the text
        // "null", which the next check uses to skip parsing.
        String dataStr=jsonObject.getString("data");
        if(!"null".equals(dataStr)){
            // If data is an object or a scalar rather than an array, this gives null and the list
            // is left unset.
            JSONArray jsonArrayData = jsonObject.optJSONArray("data");

            if (jsonArrayData != null) {
                couponDetailList = new ArrayList<>();
                for (int i = 0; i < jsonArrayData.length(); i++) {
                    JSONObject detailObj = jsonArrayData.optJSONObject(i);
                    Gson gson=new Gson();
                    String json=NBSJSONObjectInstrumentation.toString(detailObj);
                    CouponDetail couponDetail=NBSGsonInstrumentation.fromJson(gson,json,CouponDetail.class);
                    couponDetailList.add(couponDetail);
                }
            }
        }

    }

}

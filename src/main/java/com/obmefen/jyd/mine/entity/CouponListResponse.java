/*
 * Parses the coupon list reply. After the base fields are read, each element of the "data" array
 * is turned back into JSON text and bound to a Coupon with Gson, in array order.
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
public class CouponListResponse extends BaseEntity {
    public CouponListResponse() {

    }

    /**
     * Stays null when the reply has no "data" key or its value is not an array; an empty array
     * gives an empty list.
     */
    public ArrayList<Coupon> couponList;


    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        if (jsonObject != null) {
            JSONArray jsonArrayData = jsonObject.optJSONArray("data");

            if (jsonArrayData != null) {
                // A fresh list is made on each parse that finds an array, so parsing twice
                // replaces the list rather than appending to it.
                couponList = new ArrayList<>();
                for (int i = 0; i < jsonArrayData.length(); i++) {
                    JSONObject couponObj = jsonArrayData.optJSONObject(i);
                    Gson gson=new Gson();
                    String jsonObjStr=NBSJSONObjectInstrumentation.toString(couponObj);
                    Coupon coupon=NBSGsonInstrumentation.fromJson(gson,jsonObjStr,Coupon.class);
                    couponList.add(coupon);

                }
            }

        }
    }

}

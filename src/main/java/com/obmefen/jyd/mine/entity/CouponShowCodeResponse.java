/*
 * Keeps the reply's "data" object as a raw JSONObject for callers to read; nothing inside it is
 * parsed here.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponShowCodeResponse extends BaseEntity {
    public CouponShowCodeResponse() {

    }

    public JSONObject dataObj;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        if(jsonObject!=null){
            JSONObject data=jsonObject.optJSONObject("data");
            // When data is missing or not an object, dataObj keeps whatever value it held before.
            if(data!=null){
                dataObj=data;
            }

        }
    }
}

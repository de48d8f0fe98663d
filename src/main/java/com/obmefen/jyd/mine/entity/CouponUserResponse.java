/*
 * Stores the reply's "data" object unparsed in dataObj, so callers pull fields from it themselves.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponUserResponse extends BaseEntity {
    public CouponUserResponse() {

    }
    public JSONObject dataObj;


    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        if(jsonObject!=null){
            JSONObject data=jsonObject.optJSONObject("data");
            // A missing or non-object data leaves dataObj unchanged, which is null on a fresh
            // instance.
            if(data!=null){
                dataObj=data;
            }

        }
    }
}

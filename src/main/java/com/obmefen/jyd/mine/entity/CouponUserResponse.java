package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponUserResponse extends BaseEntity {
    public CouponUserResponse() {

    }
    public JSONObject dataObj;


    /**
     * Only a JSON object under "data" is stored; otherwise dataObj keeps whatever it held before.
     */
    @Override
    public void fromJson(JSONObject jsonH) throws JSONException {
        super.fromJson(jsonH);
        if(jsonH!=null){
            JSONObject jsonObject=jsonH.optJSONObject("data");
            if(jsonObject!=null){
                dataObj=jsonObject;
            }

        }
    }
}

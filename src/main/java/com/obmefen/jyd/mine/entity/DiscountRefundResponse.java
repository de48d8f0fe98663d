package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscountRefundResponse extends BaseEntity {
    public DiscountRefundResponse() {

    }
    public long refundTime;

    @Override
    public void fromJson(JSONObject jsonH) throws JSONException {
        super.fromJson(jsonH);
        // A JSON null "data" leaves refundTime at 0; otherwise refundTime must be present and
        // numeric.
        if(!"null".equals(jsonH.getString("data"))){
            JSONObject dataJson=jsonH.getJSONObject("data");
            refundTime=dataJson.getLong("refundTime");

        }
    }
}

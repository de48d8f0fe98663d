/*
 * Reads refundTime from the reply's "data" object. When data is JSON null, the field keeps its
 * prior value, which is 0 on a fresh instance.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscountRefundResponse extends BaseEntity {
    public DiscountRefundResponse() {

    }
    public long refundTime;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        if(!"null".equals(jsonObject.getString("data"))){
            JSONObject dataJson=jsonObject.getJSONObject("data");
            // getLong throws if the key is missing or not numeric; for example,
            // {"refundTime":1500} gives 1500.
            refundTime=dataJson.getLong("refundTime");

        }
    }
}

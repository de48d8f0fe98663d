/*
 * Reads an order-creation reply and keeps the order string from its data object for handing to the
 * payment SDK.
 */
package com.obmefen.jyd.pay.alipay;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付宝下单结果 */
public class AliPayResponse extends BaseEntity {

    public String orderStr;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        // Without a data object, orderStr stays null.
        if (data != null) {
            orderStr = data.optString("orderStr");
        }
    }
}

/*
 * Parsed quanPay reply; fromJson defers wholly to BaseEntity, so it carries only the base fields.
 */
package com.obmefen.jyd.pay.quanpay;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanPayResponse extends BaseEntity {
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
    }
}

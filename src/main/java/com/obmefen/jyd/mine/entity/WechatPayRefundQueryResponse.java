/*
 * Reads only the base response fields; any "data" content in the reply is neither parsed nor
 * stored.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPayRefundQueryResponse extends BaseEntity {
    public WechatPayRefundQueryResponse() {

    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
    }
}

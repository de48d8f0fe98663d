/*
 * Reads refundTime from the data object of a refund reply.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayRefundResponse extends BaseEntity {
	public long refundTime;// 退款时间

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		super.fromJson(jsonObject);
		// A missing data key throws; a JSON null reads as the text "null" and is skipped, which
		// leaves refundTime at 0.
		if (!"null".equals(jsonObject.getString("data"))) {
			JSONObject dataObj = jsonObject.getJSONObject("data");
			refundTime = dataObj.getLong("refundTime");
		}
	}
}

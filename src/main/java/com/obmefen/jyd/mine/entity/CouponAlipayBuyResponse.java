/*
 * Pulls the orderStr text out of the data object of an Alipay coupon-purchase reply.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponAlipayBuyResponse extends BaseEntity {

	public String orderStr;// orderStr

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		super.fromJson(jsonObject);
		// A JSON null data reads as "null" and is skipped, leaving orderStr null; a missing data
		// key or orderStr throws.
		if (!"null".equals(jsonObject.getString("data"))) {
			JSONObject dataObj = jsonObject.getJSONObject("data");
			orderStr = dataObj.getString("orderStr");
		}
	}
}

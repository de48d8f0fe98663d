/*
 * Turns the "data" object of the purchase reply into a PrepayidVO, copying seven string fields by
 * key.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.pay.wxapi.PrepayidVO;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponWechatBuyResponse extends BaseEntity {
    public CouponWechatBuyResponse() {

    }

    public PrepayidVO prepayidVO;

    @Override
    public void fromJson(JSONObject jsonH) throws JSONException {
        super.fromJson(jsonH);
        // getString throws when "data" is absent; a JSON null reads as "null" and leaves
        // prepayidVO untouched.
        if(!"null".equals(jsonH.getString("data"))){
            JSONObject jsonObject= jsonH.getJSONObject("data");
            PrepayidVO prepayidVO = new PrepayidVO();
            // optString yields an empty string for any missing key, so absent fields do not throw.
            prepayidVO.prepayid=jsonObject.optString("prepayid");
            prepayidVO.timestamp=jsonObject.optString("timestamp");
            prepayidVO.sign=jsonObject.optString("sign");
            prepayidVO.partnerid=jsonObject.optString("partnerid");
            prepayidVO.appid=jsonObject.optString("appid");
            prepayidVO.noncestr=jsonObject.optString("noncestr");
            // The key is "package", a Java keyword, so its value lands in the field named pack.
            prepayidVO.pack=jsonObject.optString("package");
            this.prepayidVO=prepayidVO;
        }
    }
}

/*
 * Parses the WeChat pay reply: after the base fields, it reads a prepay order and a timeout from
 * the data object when the call succeeded.
 */
package com.obmefen.jyd.pay.wxapi;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayResponse extends BaseEntity {

    public PrepayidVO prepayidVO;
    public int outTime;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // success is the inherited flag, read after super.fromJson; when it is false or data is
        // absent, a fresh object keeps prepayidVO null and outTime 0.
        if (success) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (null != data) {
                PrepayidVO prepayidVO = new PrepayidVO();
                // optString yields an empty string for an absent key, which sendPayReq treats as
                // an error.
                prepayidVO.prepayid = data.optString("prepayid");
                prepayidVO.timestamp = data.optString("timestamp");
                prepayidVO.sign = data.optString("sign");
                prepayidVO.partnerid = data.optString("partnerid");
                prepayidVO.appid = data.optString("appid");
                prepayidVO.noncestr = data.optString("noncestr");
                prepayidVO.pack = data.optString("package");

                this.prepayidVO = prepayidVO;
                outTime = data.optInt("outTime");
            }
        }
    }
}

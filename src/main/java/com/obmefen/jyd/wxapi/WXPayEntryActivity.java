/*
 * Receives the WeChat payment callback: onCreate hands the launching intent to an IWXAPI built
 * with WxPayUtil.AppID, which dispatches the response to onResp on this activity. onResp passes
 * the result on to PayCompleteActivity and closes this page.
 */
package com.obmefen.jyd.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.obmefen.jyd.booking.activity.PayCompleteActivity;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.pay.wxapi.WxPayUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信把结果交给本页（包名.wxapi.WXPayEntryActivity），本页打开支付结果页（errCode 0 为成功）
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(_this, WxPayUtil.AppID).handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent(_this, PayCompleteActivity.class);
		// The error code travels as a string extra under "state", so the result page compares text
		// rather than numbers.
		intent.putExtra("state", String.valueOf(resp.errCode));
		intent.putExtra("payType", Constants.WEIXINPAY);
		startActivity(intent);
		// Finishing removes this page, which has no layout of its own, so going back from the
		// result page does not land on it.
		finish();
	}
}

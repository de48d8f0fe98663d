/*
 * Buys the one energy coupon handed in by actionStart. On creation it asks the server whether this
 * is the user's first purchase, and a successful answer enables the buy button. A first purchase
 * goes through the free buy call. Otherwise the order goes to Alipay or WeChat, depending on the
 * radio button. Every server reply returns through OnHttpResponse, which branches on the API type.
 * The free purchase and an Alipay status of 9000 both end in bought(), which broadcasts ADDCOUPON
 * and closes with RESULT_OK.
 */
package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.entity.Coupon;
import com.obmefen.jyd.mine.entity.CouponAlipayBuyApi;
import com.obmefen.jyd.mine.entity.CouponBuyApi;
import com.obmefen.jyd.mine.entity.CouponJudgeApi;
import com.obmefen.jyd.mine.entity.CouponWechatBuyApi;
import com.obmefen.jyd.mine.model.CouponModel;
import com.obmefen.jyd.pay.alipay.AliPayUtils;
import com.obmefen.jyd.pay.wxapi.WxPayUtil;

/**
 * 购买能量券：首次购买免费，之后用支付宝或微信支付
 */
public class BuyCouponActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse, AliPayUtils.IAliPayCallback {

	private Coupon coupon;
	private CouponModel couponModel;
	private SharedPreferences shared;
	private TextView tv_coupon_price;
	/**
	 * Set from the judge reply. It stays false until that reply arrives, so the buy click takes a
	 * paid path until then.
	 */
	private boolean isFirst;

	public static void actionStart(Context context, Coupon coupon) {
		Intent intent = new Intent(context, BuyCouponActivity.class);
		intent.putExtra("coupon", coupon);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buycoupon);
		coupon = (Coupon) getIntent().getSerializableExtra("coupon");
		shared = getSharedPreferences(Constants.USER_INFOMATION, MODE_PRIVATE);
		((TextView) findViewById(R.id.tv_top_title)).setText("购买能量券");
		((TextView) findViewById(R.id.tv_coupon_name)).setText(coupon.getName());
		tv_coupon_price = (TextView) findViewById(R.id.tv_coupon_price);
		// The shown price is the initial price minus the discount, e.g. initial 30 and discount 10
		// show ¥20, until the judge reply may replace it with ¥0.
		tv_coupon_price.setText("¥" + (coupon.getInitialPrice() - coupon.getDiscountPrice()));
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		findViewById(R.id.btn_buy).setOnClickListener(this);
		couponModel = new CouponModel(_this);
		// The answer comes back as a CouponJudgeApi in OnHttpResponse. The stored user id defaults
		// to an empty string.
		couponModel.judgeCoupon(this, shared.getString("id", ""), coupon.getId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgv_top_back:
				finish();
				break;
			case R.id.btn_buy:
				String energyId = String.valueOf(coupon.getId());
				if (isFirst) {
					// The free purchase sends the user id as an int parsed from the stored string,
					// with "0" as the default, so it expects a numeric id.
					couponModel.buyCoupon(this, Integer.parseInt(shared.getString("id", "0")), coupon.getId());
				} else if (((RadioButton) findViewById(R.id.rb_alipay)).isChecked()) {
					couponModel.alipaybuyCoupon(this, energyId, coupon.getName(), shared.getString("login_phone", ""));
				} else {
					couponModel.wechatbuyCoupon(this, energyId, coupon.getName(), shared.getString("login_phone", ""));
				}
				break;
		}
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		if (api instanceof CouponJudgeApi) {
			CouponJudgeApi judgeApi = (CouponJudgeApi) api;
			if (!judgeApi.couponJudgeResponse.success) {
				ToastUtils.show(_this, judgeApi.couponJudgeResponse.message);
				return;
			}
			findViewById(R.id.btn_buy).setEnabled(true);
			// optBoolean gives false when the key is absent, so a reply without isFirst is handled
			// as a paid purchase.
			isFirst = judgeApi.couponJudgeResponse.dataObj.optBoolean("isFirst");
			if (isFirst) {
				// For a first purchase it shows ¥0, reveals the first-time note and hides the
				// payment choice, since nothing needs paying.
				tv_coupon_price.setText("¥0");
				findViewById(R.id.tv_coupon_first).setVisibility(View.VISIBLE);
				findViewById(R.id.rg_pay).setVisibility(View.GONE);
			}
		} else if (api instanceof CouponBuyApi) {
			if (((CouponBuyApi) api).couponBuyResponse.success) {
				bought();
			} else {
				ToastUtils.show(_this, ((CouponBuyApi) api).couponBuyResponse.message);
			}
		} else if (api instanceof CouponAlipayBuyApi) {
			CouponAlipayBuyApi alipayApi = (CouponAlipayBuyApi) api;
			if (alipayApi.couponAlipayBuyResponse.success) {
				// A successful order only hands the order string to Alipay. The payment result
				// arrives later in callBack.
				new AliPayUtils(_this, this).payV2(alipayApi.couponAlipayBuyResponse.orderStr);
			} else {
				ToastUtils.show(_this, alipayApi.couponAlipayBuyResponse.message);
			}
		} else if (api instanceof CouponWechatBuyApi) {
			CouponWechatBuyApi wechatApi = (CouponWechatBuyApi) api;
			if (wechatApi.couponWechatBuyResponse.success) {
				// This class handles no WeChat completion: it only sends the request and leaves
				// the screen open.
				new WxPayUtil(_this).sendPayReq(wechatApi.couponWechatBuyResponse.prepayidVO);
			} else {
				ToastUtils.show(_this, wechatApi.couponWechatBuyResponse.message);
			}
		}
	}

	@Override
	public void Error(HttpApi api) {
		ToastUtils.show(_this, api.httpException.getMessage());
	}

	/** 支付宝支付结果，9000 为成功 */
	@Override
	public void callBack(String state) {
		// Any other status, including a cancelled payment, only shows a notice and keeps the
		// screen open for another try.
		if ("9000".equals(state)) {
			bought();
		} else {
			ToastUtils.show(_this, "支付未完成");
		}
	}

	private void bought() {
		ToastUtils.show(_this, "购买成功");
		// ADDCOUPON is what MyEnergyCouponActivity listens for to reload the coupon count.
		postMessage(MessageEvent.ADDCOUPON);
		setResult(RESULT_OK);
		finish();
	}
}

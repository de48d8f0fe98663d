/*
 * Screen for redeeming a typed gift code. The button trims the input and rejects empty text with a
 * toast; otherwise it sends the code through SupplyModel with this activity as callback. A
 * successful reply toasts the gift's name and closes the screen. Server failures and network
 * errors are shown as toasts.
 */
package com.obmefen.jyd.supply.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.supply.entity.SupplyGiftApi;
import com.obmefen.jyd.supply.entity.SupplyGiftResponse;
import com.obmefen.jyd.supply.model.SupplyModel;

/**
 * 兑换礼品码
 */
public class ExchangeGiftCodeActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

	private EditText et_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_giftcode);
		((TextView) findViewById(R.id.tv_top_title)).setText("兑换礼品码");
		et_code = (EditText) findViewById(R.id.et_code);
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		findViewById(R.id.btn_exchange).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgv_top_back:
				finish();
				break;
			case R.id.btn_exchange:
				String code = et_code.getText().toString().trim();
				if (code.isEmpty()) {
					ToastUtils.show(_this, "请输入礼品码");
				} else {
					new SupplyModel(_this).supplyGift(this, code);
				}
				break;
		}
	}

	@Override
	public void OnHttpResponse(HttpApi httpApi) {
		SupplyGiftResponse response = ((SupplyGiftApi) httpApi).supplyGiftResponse;
		if (response.success) {
			// A missing dataObj leaves the name blank instead of failing, and optString gives an
			// empty string for an absent key.
			String name = response.dataObj == null ? "" : response.dataObj.optString("name");
			ToastUtils.show(_this, "兑换成功，获得 " + name + "，可在我的补给中查看");
			finish();
		} else {
			ToastUtils.show(_this, response.message);
		}
	}

	@Override
	public void Error(HttpApi httpApi) {
		ToastUtils.show(_this, httpApi.httpException.getMessage());
	}
}

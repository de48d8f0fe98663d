/*
 * Shows the pickup code of an exchanged supply. onCreate fills the header from the SupplyRecord
 * extra and asks the server for the code. The reply fills the grouped digits, the QR image and the
 * exchange time. The two static helpers work on any activity using activity_supply_detail, and the
 * exchange schedule and exchange code screens reuse them.
 */
package com.obmefen.jyd.supply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.StringUtils;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.entity.SupplyRecord;
import com.obmefen.jyd.scancode.utils.CreateQRCode;
import com.obmefen.jyd.supply.entity.SupplyShowCodeApi;
import com.obmefen.jyd.supply.entity.SupplyShowCodeResponse;
import com.obmefen.jyd.supply.model.SupplyModel;

import org.xutils.x;

/**
 * 补给详情：提货码（分组数字与二维码）
 */
public class SupplyDetailActivity extends BaseActivity implements HttpApiResponse {

	public static void actionStart(Context context, SupplyRecord supplyRecord) {
		Intent intent = new Intent(context, SupplyDetailActivity.class);
		intent.putExtra("supplyRecord", supplyRecord);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supply_detail);
		SupplyRecord supplyRecord = (SupplyRecord) getIntent().getSerializableExtra("supplyRecord");
		showSupply(this, "提货码", supplyRecord.getGiftImage(), supplyRecord.getGiftName());
		// The record id names the exchange whose code the server shows.
		new SupplyModel(_this).supplyShowCode(this, String.valueOf(supplyRecord.getId()));
	}

	/** Top bar, image and name of a supply on the activity_supply_detail layout. */
	static void showSupply(final BaseActivity activity, String title, String image, String name) {
		((TextView) activity.findViewById(R.id.tv_top_title)).setText(title);
		// Back closes whichever activity was passed in, not necessarily this class.
		activity.findViewById(R.id.imgv_top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		// Loads the image url into iv_supply through xUtils' image loader.
		x.image().bind((ImageView) activity.findViewById(R.id.iv_supply), image);
		((TextView) activity.findViewById(R.id.tv_supply_name)).setText(name);
	}

	/** Shows contents as a QR code in iv_code. */
	static void showQRCode(BaseActivity activity, String contents) {
		// The QR side is 200 dp converted to pixels. An encoding failure is only logged, and
		// iv_code is left without an image.
		try {
			((ImageView) activity.findViewById(R.id.iv_code)).setImageBitmap(CreateQRCode.createQRCode(contents, CreateQRCode.getPx(activity, 200)));
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnHttpResponse(HttpApi httpApi) {
		// Only supplyShowCode is sent from here, so every reply is cast to SupplyShowCodeApi.
		SupplyShowCodeResponse response = ((SupplyShowCodeApi) httpApi).supplyShowCodeResponse;
		if (response.success) {
			((TextView) findViewById(R.id.tv_code)).setText(StringUtils.fourDivider(response.code));
			// The raw code string, not the grouped text, is encoded into the QR image.
			showQRCode(this, response.code);
			((TextView) findViewById(R.id.tv_supply_info)).setText("兑换时间：" + response.createTime);
		} else {
			ToastUtils.show(_this, response.message);
		}
	}

	@Override
	public void Error(HttpApi httpApi) {
		// Network failures show the exception message as a toast.
		ToastUtils.show(_this, httpApi.httpException.getMessage());
	}
}

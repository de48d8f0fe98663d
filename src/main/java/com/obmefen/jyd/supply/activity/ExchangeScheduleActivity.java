/*
 * Shows the progress of a mailed exchange from the SupplyRecord passed in the starting Intent. It
 * reuses the supply detail layout and its shared header helper, and fetches nothing, filling every
 * line from the record.
 */
package com.obmefen.jyd.supply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.mine.entity.SupplyRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 兑换进度：邮寄补给的兑换记录
 */
public class ExchangeScheduleActivity extends BaseActivity {

	public static void actionStart(Context context, SupplyRecord supplyRecord) {
		Intent intent = new Intent(context, ExchangeScheduleActivity.class);
		intent.putExtra("supplyRecord", supplyRecord);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supply_detail);
		SupplyRecord supplyRecord = (SupplyRecord) getIntent().getSerializableExtra("supplyRecord");
		SupplyDetailActivity.showSupply(this, "兑换进度", supplyRecord.getGiftImage(), supplyRecord.getGiftName());
		((TextView) findViewById(R.id.tv_code)).setText(supplyRecord.getStatus() == 1 ? "已发货" : "已兑换，等待发货");
		// Status 1 reads as shipped and any other value as waiting to ship. The QR image is hidden
		// because progress has no code.
		findViewById(R.id.iv_code).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_supply_info)).setText("市场价¥" + supplyRecord.getGiftPrice()
				+ "\n收货地址：" + supplyRecord.getAddress()
				+ "\n兑换时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(supplyRecord.getCreateTime())));
	}
}

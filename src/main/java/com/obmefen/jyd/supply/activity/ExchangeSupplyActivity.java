/*
 * Exchanges a mailed supply for gems. It loads the user's addresses into a selectable list, then
 * sends the chosen address id and the supply id through SupplyModel. Both requests call back into
 * this activity, which tells them apart by the exact class of the HttpApi. The user id comes from
 * the user-information preferences and defaults to an empty string.
 */
package com.obmefen.jyd.supply.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.entity.Address;
import com.obmefen.jyd.mine.entity.AddressListApi;
import com.obmefen.jyd.mine.entity.AddressListResponse;
import com.obmefen.jyd.mine.model.AddressModel;
import com.obmefen.jyd.supply.adapter.SupplyAddressAdapter;
import com.obmefen.jyd.supply.entity.Supply;
import com.obmefen.jyd.supply.entity.SupplyExchangeApi;
import com.obmefen.jyd.supply.entity.SupplyExchangeResponse;
import com.obmefen.jyd.supply.model.SupplyModel;

/**
 * 兑换补给（邮寄）：选择收货地址后兑换
 */
public class ExchangeSupplyActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

	private Supply supply;
	private String userId;
	private SupplyAddressAdapter addressAdapter;

	public static void actionStart(Context context, Supply supply) {
		Intent intent = new Intent(context, ExchangeSupplyActivity.class);
		intent.putExtra("supply", supply);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_supply);
		supply = (Supply) getIntent().getSerializableExtra("supply");
		userId = getSharedPreferences(Constants.USER_INFOMATION, MODE_PRIVATE).getString("id", "");
		((TextView) findViewById(R.id.tv_top_title)).setText("兑换补给");
		((TextView) findViewById(R.id.tv_supply_name)).setText(supply.getName() + "  消耗" + supply.getGemNum() + "个" + supply.getGemName());
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		findViewById(R.id.btn_exchange).setOnClickListener(this);

		// The list has pull-to-refresh and load-more turned off, so addresses are requested once
		// per screen.
		LRecyclerView recylerview_home = (LRecyclerView) findViewById(R.id.recylerview_home);
		recylerview_home.setLayoutManager(new LinearLayoutManager(_this));
		recylerview_home.setPullRefreshEnabled(false);
		recylerview_home.setLoadMoreEnabled(false);
		// The adapter starts with no data, and the address reply fills it through setDataList.
		addressAdapter = new SupplyAddressAdapter(_this, null);
		recylerview_home.setAdapter(new LRecyclerViewAdapter(addressAdapter));
		new AddressModel(_this).getAddressList(this, userId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgv_top_back:
				finish();
				break;
			case R.id.btn_exchange:
				// getCheckedPosition() is the chosen row, the default address until another is ticked.
				if (addressAdapter.getCheckedPosition() < 0) {
					// A negative position means no row is checked, so a toast is shown and no
					// request is sent.
					ToastUtils.show(_this, "请选择收货地址");
					break;
				}
				// The checked position indexes the adapter's mDataList.
				Address address = addressAdapter.mDataList.get(addressAdapter.getCheckedPosition());
				// All ids are sent as strings. The final "2" equals the mail value listed for
				// Supply's exchangeType.
				new SupplyModel(_this).exchangeSupply(this, userId, String.valueOf(address.getId()), String.valueOf(supply.getId()), "2");
				break;
		}
	}

	@Override
	public void OnHttpResponse(HttpApi httpApi) {
		// This compares classes with equals, not instanceof, so a subclass of either API would
		// match neither branch.
		if (httpApi.getClass().equals(AddressListApi.class)) {
			AddressListResponse response = ((AddressListApi) httpApi).addressListResponse;
			// A success with a null list is handled like a failure, and the message is toasted.
			if (response.success && response.addressList != null) {
				addressAdapter.setDataList(response.addressList);
			} else {
				ToastUtils.show(_this, response.message);
			}
		} else if (httpApi.getClass().equals(SupplyExchangeApi.class)) {
			SupplyExchangeResponse response = ((SupplyExchangeApi) httpApi).supplyExchangeResponse;
			if (response.success) {
				// CONSUMEGEM is posted while the activity is still alive, before the toast and
				// finish().
				postMessage(MessageEvent.CONSUMEGEM);
				ToastUtils.show(_this, "兑换成功，我们将尽快为您发货");
				finish();
			} else {
				ToastUtils.show(_this, response.message);
			}
		}
	}

	@Override
	public void Error(HttpApi httpApi) {
		// Network failures show the exception message as a toast.
		ToastUtils.show(_this, httpApi.httpException.getMessage());
	}
}

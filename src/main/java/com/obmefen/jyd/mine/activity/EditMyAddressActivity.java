package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.Intent;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.mine.entity.Address;

/**
 * 编辑地址
 */
public class EditMyAddressActivity extends BaseActivity {

	public static void actionStart(Context context, Address address) {
		Intent intent = new Intent(context, EditMyAddressActivity.class);
		intent.putExtra("address", address);
		context.startActivity(intent);
	}
}

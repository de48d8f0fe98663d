/*
 * Hosts five order lists behind a row of tabs and switches between them. TAB_IDS and the fragments
 * array are index-aligned, so tab i belongs to fragments[i]. selectTab is given the current index
 * and the wanted one, and its result is stored back into current. actionStart passes the starting
 * tab as the "tab" extra. withType is shared with MyPackageActivity, which calls it with type 0.
 */
package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.mine.fragment.AllFragment;
import com.obmefen.jyd.mine.fragment.CancelFragment;
import com.obmefen.jyd.mine.fragment.PayingFragment;
import com.obmefen.jyd.mine.fragment.UsedFragment;
import com.obmefen.jyd.mine.fragment.UsingFragment;

/**
 * 我的订单：全部、待付款、使用中、已使用、已退款 五个标签
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * This order must match the fragments array built in onCreate: all, paying, using, used,
	 * cancel.
	 */
	private static final int[] TAB_IDS = {R.id.tv_tab_all, R.id.tv_tab_paying, R.id.tv_tab_using, R.id.tv_tab_used, R.id.tv_tab_cancel};

	private Fragment[] fragments;
	/**
	 * -1 means no tab has been selected yet.
	 */
	private int current = -1;

	/** tab: 0 全部, 1 待付款, 2 使用中, 3 已使用, 4 已退款 */
	public static void actionStart(Context context, int tab) {
		Intent intent = new Intent(context, MyOrderActivity.class);
		intent.putExtra("tab", tab);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		((TextView) findViewById(R.id.tv_top_title)).setText("我的订单");
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		// type 为0时列表显示小包，订单用1；每个界面用自己的实例
		fragments = new Fragment[]{withType(new AllFragment(), 1), withType(new PayingFragment(), 1),
				withType(new UsingFragment(), 1), withType(new UsedFragment(), 1), withType(new CancelFragment(), 1)};
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		// Without a "tab" extra the first tab, all orders, is selected.
		current = selectTab(fragments, TAB_IDS, current, getIntent().getIntExtra("tab", 0));
	}

	/**
	 * Stores type under "type" in the fragment's arguments; it is called before the fragment is
	 * attached.
	 */
	static Fragment withType(Fragment fragment, int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		// The back button finishes; its id is not in TAB_IDS, so the loop below matches nothing
		// for it.
		if (v.getId() == R.id.imgv_top_back) {
			finish();
		}
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				current = selectTab(fragments, TAB_IDS, current, i);
			}
		}
	}
}

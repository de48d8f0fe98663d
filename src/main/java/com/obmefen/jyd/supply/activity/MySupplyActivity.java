/*
 * Hosts three supply lists as tabs. It switches between them with selectTab and keeps the returned
 * index in current. TAB_IDS and fragments share positions, so tab i shows fragments[i].
 */
package com.obmefen.jyd.supply.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.supply.fragment.AllSupplyFragment;
import com.obmefen.jyd.supply.fragment.UsedSupplyFragment;
import com.obmefen.jyd.supply.fragment.UsingSupplyFragment;

/**
 * 我的补给：全部、可用提货码、历史兑换提货码 三个标签
 */
public class MySupplyActivity extends BaseActivity implements View.OnClickListener {

	private static final int[] TAB_IDS = {R.id.tv_tab_all, R.id.tv_tab_using, R.id.tv_tab_used};

	private Fragment[] fragments;
	/**
	 * Holds -1 until onCreate selects the first tab.
	 */
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysupply);
		((TextView) findViewById(R.id.tv_top_title)).setText("我的补给");
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		// New instances each time: the getInstance() singletons would be re-added after this screen is gone.
		fragments = new Fragment[]{new AllSupplyFragment(), new UsingSupplyFragment(), new UsedSupplyFragment()};
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		current = selectTab(fragments, TAB_IDS, current, 0);
	}

	@Override
	public void onClick(View v) {
		// Back closes the screen; the loop below then finds no tab matching its id.
		if (v.getId() == R.id.imgv_top_back) {
			finish();
		}
		// The position of the clicked id in TAB_IDS becomes the index passed to selectTab.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				current = selectTab(fragments, TAB_IDS, current, i);
			}
		}
	}
}

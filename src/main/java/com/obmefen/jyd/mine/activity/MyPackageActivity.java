/*
 * Shows the small-package list by reusing the order screen's layout with the tab row hidden. A
 * single AllFragment created with type 0 is added straight to fl_content, with no tab switching.
 */
package com.obmefen.jyd.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.mine.fragment.AllFragment;

/**
 * 我的小包：type 为0的订单列表（PackageAdapter）
 */
public class MyPackageActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		((TextView) findViewById(R.id.tv_top_title)).setText("我的小包");
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		findViewById(R.id.ll_tabs).setVisibility(View.GONE);
		// commitNow adds the fragment synchronously, before onCreate returns.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_content, MyOrderActivity.withType(new AllFragment(), 0)).commitNow();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}

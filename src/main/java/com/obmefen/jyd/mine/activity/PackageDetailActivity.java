/*
 * Displays the small-package detail layout with a title and a back button that closes the screen.
 */
package com.obmefen.jyd.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 小包详情
 */
public class PackageDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_packagedetail);
		((TextView) findViewById(R.id.tv_top_title)).setText("小包详情");
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}

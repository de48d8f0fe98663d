/*
 * Shows the gift pack passed in the "data" extra, with its name and contents as text and its image
 * loaded through xUtils, until the close button ends the screen.
 */
package com.obmefen.jyd.main.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.main.entity.GetNewPackEntity;

import org.xutils.x;

/**
 * 领取礼包成功的弹窗：显示刚领到的礼包
 */
public class NewPackDialog extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_new_pack);
		// Precondition: the caller must put a GetNewPackEntity under the key "data", because its
		// fields are read straight away.
		GetNewPackEntity entity = (GetNewPackEntity) getIntent().getSerializableExtra("data");
		((TextView) findViewById(R.id.tv_name)).setText(entity.name);
		((TextView) findViewById(R.id.tv_contents)).setText(entity.contents);
		x.image().bind((ImageView) findViewById(R.id.imgv_gift), entity.image);
		findViewById(R.id.btn_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the close button is wired to this listener, so any click just ends the screen.
		finish();
	}
}

/*
 * Shows a code enlarged, as text grouped by StringUtils.fourDivider and as a QR code whose size
 * CreateQRCode.getPx derives from 280.
 */
package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.utils.StringUtils;
import com.obmefen.jyd.scancode.utils.CreateQRCode;

/**
 * 券码：放大显示二维码（type "2"）
 */
public class EnlargeCodeActivity extends BaseActivity implements View.OnClickListener {

	public static void actionStart(Context context, String type, String code) {
		Intent intent = new Intent(context, EnlargeCodeActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("code", code);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enlargecode);
		((TextView) findViewById(R.id.tv_top_title)).setText("券码");
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		String code = getIntent().getStringExtra("code");
		((TextView) findViewById(R.id.tv_code)).setText(StringUtils.fourDivider(code));
		// If encoding fails, the error is only printed: the QR image stays empty and the text code
		// still shows.
		try {
			((ImageView) findViewById(R.id.iv_code)).setImageBitmap(CreateQRCode.createQRCode(code, CreateQRCode.getPx(this, 280)));
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is wired to this listener.
		finish();
	}
}

/*
 * Shows an article URL in a WebView and shares it through OnekeyShare. The optional serialized
 * entity decides the share fields: a column entry supplies title, description and image, a
 * carousel card only the image, and anything else leaves the defaults.
 */
package com.obmefen.jyd.column.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.main.entity.CarouselOneEntity;
import com.obmefen.jyd.main.entity.ColumnDetailsEntity;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 专栏详情：网页显示文章，标题与分享内容取自传入的专栏或轮播图
 */
public class ColumnDetailActivity extends BaseActivity implements View.OnClickListener {

	private String url;
	private String title = "专栏详情";
	private String descr = "";
	private String imageUrl = "";

	/**
	 * The entity goes into the intent as a Serializable; null is allowed and keeps the default
	 * title and empty share fields.
	 */
	public static void actionStart(Context context, String url, BaseEntity entity) {
		Intent intent = new Intent(context, ColumnDetailActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("entity", entity);
		// NEW_TASK allows starting from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_column_detail);
		url = getIntent().getStringExtra("url");
		Object entity = getIntent().getSerializableExtra("entity");
		if (entity instanceof ColumnDetailsEntity) {
			ColumnDetailsEntity column = (ColumnDetailsEntity) entity;
			title = column.getTitle();
			descr = column.getDescr();
			imageUrl = column.getImageUrl();
		} else if (entity instanceof CarouselOneEntity) {
			imageUrl = ((CarouselOneEntity) entity).getImageUrl();
		}
		((TextView) findViewById(R.id.tv_top_title)).setText(title);
		TextView tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		tv_top_right.setText("分享");
		tv_top_right.setOnClickListener(this);
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.wv_column);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgv_top_back) {
			finish();
			return;
		}
		// Any click other than back is treated as share; only the back icon and the top right
		// label have this listener.
		ShareSDK.initSDK(_this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		// A null description or image becomes an empty string, since the column entity's getters
		// may return null.
		oks.setText(descr == null ? "" : descr);
		oks.setUrl(url);
		oks.setImageUrl(imageUrl == null ? "" : imageUrl);
		oks.show(_this);
	}
}

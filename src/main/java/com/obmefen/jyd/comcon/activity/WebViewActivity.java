/*
 * Shows a web page in a WebView under a title bar, with pull-to-refresh. actionStart puts the URL
 * and title into intent extras that onCreate reads; RefreshListener reloads the current page and
 * PageClient stops the spinner when a page finishes.
 */
package com.obmefen.jyd.comcon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obmefen.jyd.R;

/**
 * H5页面：标题栏 + 下拉刷新的WebView
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra keys written by actionStart and read in onCreate; both sides must use these constants.
	 */
	public static final String WEBVIEWURL = "webview_url";
	public static final String WEBVIEWTITLE = "webview_title";

	WebView mWebView;
	private SwipeRefreshLayout swipe_refresh;

	public static void actionStart(Context context, String url, String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(WEBVIEWURL, url);
		intent.putExtra(WEBVIEWTITLE, title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		((TextView) findViewById(R.id.tv_top_title)).setText(getIntent().getStringExtra(WEBVIEWTITLE));
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipe_refresh.setColorSchemeColors(getResources().getColor(R.color.yellow_main));
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The client is set before loadUrl, so the first load also reports to PageClient.
		mWebView.setWebViewClient(new PageClient());
		swipe_refresh.setOnRefreshListener(new RefreshListener());
		mWebView.loadUrl(getIntent().getStringExtra(WEBVIEWURL));
	}

	@Override
	public void onClick(View v) {
		// Only the back icon registers this listener, so any click here closes the screen.
		finish();
	}

	/**
	 * Pull-to-refresh reloads the activity's current page. mWebView must already be set when the first
	 * refresh gesture fires.
	 */
	private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			mWebView.reload();
		}
	}

	/** 页面加载完成后停止刷新 */
	private class PageClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// Also called after a reload, so the spinner started by a pull stops once the reloaded
			// page is done.
			swipe_refresh.setRefreshing(false);
		}
	}
}

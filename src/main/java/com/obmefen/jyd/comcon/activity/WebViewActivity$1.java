package com.obmefen.jyd.comcon.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the activity's current page. mWebView must already be set when the first
 * refresh gesture fires.
 */
class WebViewActivity$1 implements SwipeRefreshLayout.OnRefreshListener {
    final WebViewActivity activity;

    WebViewActivity$1(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    public void onRefresh() {
        this.activity.mWebView.reload();
    }
}

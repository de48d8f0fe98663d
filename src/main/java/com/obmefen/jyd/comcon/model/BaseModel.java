/*
 * Base for models that call the server from an Activity. The constructor opens the
 * user-information preferences for small string caches and builds a loading view. post sends an
 * HttpApi's request through xUtils, fills the given BaseEntity from the reply, then reports
 * OnHttpResponse or Error to the api's listener. Any failure is stored on api.httpException first.
 */
package com.obmefen.jyd.comcon.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.comcon.view.LoadingView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * 对Model操作的须继承此类
 * 
 * 
 */
public class BaseModel {
	
	protected Activity mContext;

	public SharedPreferences shared;
	
	public SharedPreferences.Editor editor;
	
	public LoadingView progressDialog;

	
	public BaseModel(Context context) {
		// The cast means the context must be an Activity; any other Context throws
		// ClassCastException here.
		mContext = (Activity)context;
		shared = context.getSharedPreferences(Constants.USER_INFOMATION, Context.MODE_PRIVATE);
		editor = shared.edit();
		progressDialog = new LoadingView(mContext);
	}
	protected void saveCache(String keyword, String content) {
		editor.putString(keyword, content);
		// commit writes synchronously, so a getCache call right after sees the value; a missing
		// key reads back as "".
		editor.commit();
	}

	protected String getCache(String keyword) {
		return shared.getString(keyword, "");
	}

	/**
	 * Posts the api's request: the reply fills response, then api.httpApiResponse gets
	 * OnHttpResponse, or Error with the request's failure mapped as the other models map it
	 * (-1 offline, the HTTP status, -100 otherwise), unless the activity is finishing.
	 */
	protected void post(final HttpApi api, final BaseEntity response, final boolean showDialog) {
		if (showDialog) {
			progressDialog.show();
		}
		// The reply body arrives as a String and is parsed into a JSONObject before fromJson.
		x.http().post(api.baseHttpRequest, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					response.fromJson(NBSJSONObjectInstrumentation.init(result));
					api.httpApiResponse.OnHttpResponse(api);
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not valid JSON goes to the same error path, so the listener
					// gets Error instead of OnHttpResponse.
					onError(e, true);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// The offline check runs first, so with no network the code is -1 even if xUtils
				// reported an HTTP status.
				if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
					api.httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
				} else if (ex instanceof HttpException) {
					api.httpException = (HttpException) ex;
				} else {
					api.httpException = new HttpException(-100, ex.getMessage());
				}
				// Skipping Error for a finishing activity avoids UI work on a screen that is
				// closing.
				if (!mContext.isFinishing()) {
					api.httpApiResponse.Error(api);
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				// Checks the same showDialog flag as post, so only a dialog that was shown gets
				// cancelled.
				if (showDialog) {
					progressDialog.cancel();
				}
			}
		});
	}
}

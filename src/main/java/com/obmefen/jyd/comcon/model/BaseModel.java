package com.obmefen.jyd.comcon.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obmefen.jyd.comcon.view.LoadingView;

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

	
	/**
	 * context must be an Activity, or the cast fails. Every model shares the "USER_INFOMATION"
	 * preferences file and one editor.
	 */
	public BaseModel(Context context) {
		mContext = (Activity)context;
		shared = context.getSharedPreferences("USER_INFOMATION", Context.MODE_PRIVATE);
		editor = shared.edit();
		progressDialog = new LoadingView(mContext);
	}
	/**
	 * commit() writes synchronously, so the value is on disk before this returns.
	 */
	protected void saveCache(String keyword, String content) {
		editor.putString(keyword, content);
		editor.commit();
	}

	/**
	 * Returns "" when the key has never been saved.
	 */
	protected String getCache(String keyword) {
		return shared.getString(keyword, "");
	}
}

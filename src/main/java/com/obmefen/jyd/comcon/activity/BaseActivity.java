package com.obmefen.jyd.comcon.activity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类
 */
public class BaseActivity extends FragmentActivity {

	public Activity _this = this;
}

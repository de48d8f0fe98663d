package com.obmefen.jyd.mine.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 我的小包
 */
public class MyPackageActivity extends BaseActivity {
}

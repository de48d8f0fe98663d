package com.obmefen.jyd.mine.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 小包详情
 */
public class PackageDetailActivity extends BaseActivity {
}

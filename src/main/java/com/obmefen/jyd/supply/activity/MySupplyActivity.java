package com.obmefen.jyd.supply.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 我的补给
 */
public class MySupplyActivity extends BaseActivity {
}

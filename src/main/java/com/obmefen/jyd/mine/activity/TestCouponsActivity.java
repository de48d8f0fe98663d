package com.obmefen.jyd.mine.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 游泳票
 */
public class TestCouponsActivity extends BaseActivity {
}

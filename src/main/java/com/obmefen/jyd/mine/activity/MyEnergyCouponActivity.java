package com.obmefen.jyd.mine.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 能量券
 */
public class MyEnergyCouponActivity extends BaseActivity {
}

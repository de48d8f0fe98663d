package com.obmefen.jyd.mine.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 能量宝石
 */
public class MyEnergyGemsActivity extends BaseActivity {
}

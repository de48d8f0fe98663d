package com.obmefen.jyd.mine.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
}

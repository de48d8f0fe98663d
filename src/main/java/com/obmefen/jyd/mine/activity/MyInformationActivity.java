package com.obmefen.jyd.mine.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 我的消息
 */
public class MyInformationActivity extends BaseActivity {
}

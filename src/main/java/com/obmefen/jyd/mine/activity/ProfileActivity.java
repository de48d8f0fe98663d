package com.obmefen.jyd.mine.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 个人资料
 */
public class ProfileActivity extends BaseActivity {
}

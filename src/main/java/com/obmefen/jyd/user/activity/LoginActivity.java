package com.obmefen.jyd.user.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
}

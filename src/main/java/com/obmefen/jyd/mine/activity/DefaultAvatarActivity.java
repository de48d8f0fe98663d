package com.obmefen.jyd.mine.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 默认头像
 */
public class DefaultAvatarActivity extends BaseActivity {
}

package com.obmefen.jyd.scancode.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 扫一扫
 */
public class CaptureActivity extends BaseActivity {
}

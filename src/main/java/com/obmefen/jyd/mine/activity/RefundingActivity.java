package com.obmefen.jyd.mine.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 申请退款
 */
public class RefundingActivity extends BaseActivity {
}

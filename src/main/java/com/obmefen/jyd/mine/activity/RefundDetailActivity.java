package com.obmefen.jyd.mine.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 退款详情
 */
public class RefundDetailActivity extends BaseActivity {
}

package com.obmefen.jyd.booking.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 支付结果
 */
public class PayCompleteActivity extends BaseActivity {
}

package com.obmefen.jyd.supply.activity;

import com.obmefen.jyd.comcon.activity.BaseActivity;

/**
 * 兑换礼品码
 */
public class ExchangeGiftCodeActivity extends BaseActivity {
}

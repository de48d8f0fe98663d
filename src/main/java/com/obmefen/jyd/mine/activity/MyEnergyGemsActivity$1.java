package com.obmefen.jyd.mine.activity;

import android.view.View;

import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.comcon.constant.HostService;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click listener that opens the energy gem page in WebViewActivity, launched from the held
 * activity's _this.
 */
@NBSInstrumented
class MyEnergyGemsActivity$1 implements View.OnClickListener {
    final MyEnergyGemsActivity activity;

    MyEnergyGemsActivity$1(MyEnergyGemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WebViewActivity.actionStart(activity._this,HostService.energyGemhost,"能量宝石");
        NBSEventTraceEngine.onClickEventExit();
    }
}

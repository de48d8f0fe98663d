package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.user.entity.LogOutDeleteApi;
import com.obmefen.jyd.user.model.LoginModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
@NBSInstrumented
public class SettingActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tv_top_title)).setText("设置");
        findViewById(R.id.imgv_top_back).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.imgv_top_back:
                finish();
                break;
            case R.id.tv_logout://退出登录
                new LoginModel(this).logout(this);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        if (api instanceof LogOutDeleteApi) {
            if (((LogOutDeleteApi) api).errorcode != 0) {
                ToastUtils.show(_this, "退出登录失败");
                return;
            }
            // 清除登录状态与用户资料，"我的"页随后显示未登录
            getSharedPreferences(Constants.USER_INFOMATION, Context.MODE_PRIVATE).edit()
                    .putString("TOKEN", "").putBoolean("USER_IS_LOGIN", false).remove("id")
                    .remove(Constants.LOGIN_PHONE).remove(Constants.USER_HAS_PASSWORD).remove("user_info")
                    .remove("photo_path").remove("energy_gems").remove("energy_coupons").commit();
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.TYPE = MessageEvent.LOGOUT;
            EventBus.getDefault().post(messageEvent);
            finish();
        }
    }

    @Override
    public void Error(HttpApi api) {
        ToastUtils.show(_this, api.httpException.getMessage());
    }
}

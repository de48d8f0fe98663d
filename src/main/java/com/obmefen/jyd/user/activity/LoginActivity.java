/*
 * One screen covers four flows chosen by mode: password login, code login, registration and
 * password reset. setMode rewrites the title, the button text and which inputs show. onClick sends
 * the request the current mode calls for through LoginModel, with this activity as callback.
 * OnHttpResponse branches on the API type. Either kind of login ends in loginSuccess, which stores
 * the session in the user preferences, posts LOGIN and closes. Successful registration and reset
 * go back to password mode.
 */
package com.obmefen.jyd.user.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.user.entity.CheckoutCodeApi;
import com.obmefen.jyd.user.entity.FindPwdPutApi;
import com.obmefen.jyd.user.entity.GetCodeGetApi;
import com.obmefen.jyd.user.entity.LoginByCodePostApi;
import com.obmefen.jyd.user.entity.LoginPostApi;
import com.obmefen.jyd.user.entity.RegisterPostApi;
import com.obmefen.jyd.user.model.LoginModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * 登录：密码登录、验证码登录；注册与找回密码是本界面的两种模式
 */
@NBSInstrumented
public class LoginActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

    /**
     * Mode values are also indexes into TITLES and BUTTONS and are compared with < and >=, so
     * their order matters: the two login modes come first, then register and find.
     */
    private static final int MODE_PASSWORD = 0;
    private static final int MODE_CODE = 1;
    private static final int MODE_REGISTER = 2;
    private static final int MODE_FIND = 3;
    private static final String[] TITLES = {"密码登录", "验证码登录", "注册", "找回密码"};
    private static final String[] BUTTONS = {"登录", "登录", "注册", "确定"};

    private TextView tv_top_title;
    private EditText et_phone;
    private EditText et_code;
    private EditText et_password;
    private View layout_code;
    private View layout_links;
    private TextView tv_switch;
    private TextView tv_protocol;
    private Button btn_login;
    private LoginModel loginModel;
    /**
     * Changed only through setMode, which keeps the views matching it.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        layout_code = findViewById(R.id.layout_code);
        layout_links = findViewById(R.id.layout_links);
        tv_switch = (TextView) findViewById(R.id.tv_switch);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        btn_login = (Button) findViewById(R.id.btn_login);
        for (int id : new int[]{R.id.imgv_top_back, R.id.tv_get_code, R.id.btn_login, R.id.tv_switch,
                R.id.tv_register, R.id.tv_forget, R.id.tv_protocol}) {
            findViewById(id).setOnClickListener(this);
        }
        loginModel = new LoginModel(this);
        // Each launch starts in password login.
        setMode(MODE_PASSWORD);
    }

    private void setMode(int mode) {
        this.mode = mode;
        tv_top_title.setText(TITLES[mode]);
        btn_login.setText(BUTTONS[mode]);
        // Password mode shows phone and password. Code mode shows phone and code. Register and
        // find modes show phone, code and password.
        layout_code.setVisibility(mode == MODE_PASSWORD ? View.GONE : View.VISIBLE);
        et_password.setVisibility(mode == MODE_CODE ? View.GONE : View.VISIBLE);
        et_password.setHint(mode == MODE_FIND ? "请输入新密码" : "请输入密码");
        tv_switch.setText(mode == MODE_CODE ? "密码登录" : "验证码登录");
        // The links row shows only in the two login modes, and the agreement link only in register
        // mode.
        layout_links.setVisibility(mode < MODE_REGISTER ? View.VISIBLE : View.GONE);
        tv_protocol.setVisibility(mode == MODE_REGISTER ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The tracing hooks bracket the handler. The exit call runs after every case, because each
        // case ends in break.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.imgv_top_back:
                // Back from register or find returns to password login instead of closing the
                // screen.
                if (mode >= MODE_REGISTER) {
                    setMode(MODE_PASSWORD);
                } else {
                    finish();
                }
                break;
            case R.id.tv_switch:
                // Toggles between the two login modes; from password or any other mode it goes to
                // code.
                setMode(mode == MODE_CODE ? MODE_PASSWORD : MODE_CODE);
                break;
            case R.id.tv_register:
                setMode(MODE_REGISTER);
                break;
            case R.id.tv_forget:
                setMode(MODE_FIND);
                break;
            case R.id.tv_protocol://用户协议
                WebViewActivity.actionStart(_this, HostService.protocolhost, "用户协议");
                break;
            case R.id.tv_get_code://验证码类型：1 登录，2 注册，3 找回密码
                // The current mode number is sent as the type string, together with the phone as
                // typed.
                loginModel.getCode(this, text(et_phone), String.valueOf(mode));
                break;
            case R.id.btn_login:
                // Find mode only checks the code at this point. The new password is sent after the
                // check reply comes back.
                if (mode == MODE_PASSWORD) {
                    loginModel.loginByPassword(this, text(et_phone), text(et_password));
                } else if (mode == MODE_CODE) {
                    loginModel.loginByCode(this, text(et_phone), text(et_code));
                } else if (mode == MODE_REGISTER) {
                    loginModel.register(this, text(et_phone), text(et_password), text(et_code));
                } else {
                    loginModel.checkoutCode(this, text(et_phone), text(et_code));
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        if (api instanceof LoginPostApi) {
            LoginPostApi loginPostApi = (LoginPostApi) api;
            // The two login replies keep their error text in different fields: message here, msg
            // for code login.
            if (loginPostApi.loginResponse.success) {
                loginSuccess(loginPostApi.loginResponse.data);
            } else {
                ToastUtils.show(_this, loginPostApi.loginResponse.message);
            }
        } else if (api instanceof LoginByCodePostApi) {
            LoginByCodePostApi loginByCodePostApi = (LoginByCodePostApi) api;
            if (loginByCodePostApi.loginByCodeResponse.success) {
                loginSuccess(loginByCodePostApi.loginByCodeResponse.data);
            } else {
                ToastUtils.show(_this, loginByCodePostApi.loginByCodeResponse.msg);
            }
        } else if (api instanceof GetCodeGetApi) {
            // The server's message is toasted whether or not the code was sent.
            ToastUtils.show(_this, ((GetCodeGetApi) api).getCodeResponse.message);
        } else if (api instanceof RegisterPostApi) {
            RegisterPostApi registerPostApi = (RegisterPostApi) api;
            ToastUtils.show(_this, registerPostApi.registerResponse.message);
            if (registerPostApi.registerResponse.success) {//注册成功，用新密码登录
                setMode(MODE_PASSWORD);
            }
        } else if (api instanceof CheckoutCodeApi) {
            CheckoutCodeApi checkoutCodeApi = (CheckoutCodeApi) api;
            // These two replies report success through errorcode "0" instead of a success flag.
            if ("0".equals(checkoutCodeApi.checkoutCodeResponse.errorcode)) {
                // Phone and new password are read again from the fields when the reply arrives, so
                // edits made while waiting are what get sent.
                loginModel.findPassword(this, text(et_phone), text(et_password), "");
            } else {
                ToastUtils.show(_this, checkoutCodeApi.checkoutCodeResponse.message);
            }
        } else if (api instanceof FindPwdPutApi) {
            FindPwdPutApi findPwdPutApi = (FindPwdPutApi) api;
            ToastUtils.show(_this, findPwdPutApi.findPwdResponse.message);
            if ("0".equals(findPwdPutApi.findPwdResponse.errorcode)) {//密码已重置，用新密码登录
                setMode(MODE_PASSWORD);
            }
        }
    }

    /** 保存登录状态，通知各界面刷新 */
    private void loginSuccess(JSONObject data) {
        // The id saved here is what the exchange screens read back as the user id.
        SharedPreferences.Editor editor = getSharedPreferences(Constants.USER_INFOMATION, Context.MODE_PRIVATE).edit();
        editor.putString("TOKEN", data.optString("token"));
        editor.putString("id", data.optString("id"));
        editor.putBoolean("USER_IS_LOGIN", true);
        // optBoolean and optString fall back to false and an empty string when a key is missing.
        editor.putBoolean(Constants.USER_HAS_PASSWORD, data.optBoolean("hasPassword"));
        editor.putString(Constants.LOGIN_PHONE, text(et_phone));
        JSONObject user = data.optJSONObject("user");
        // Without a user object, user_info and photo_path keep whatever values they had before.
        if (user != null) {
            editor.putString("user_info", user.toString());
            editor.putString("photo_path", user.optString("avatar"));
        }
        // commit writes synchronously, so the values are stored before LOGIN is posted.
        editor.commit();
        postMessage(MessageEvent.LOGIN);
        finish();
    }

    @Override
    public void Error(HttpApi api) {
        // Network failures show the exception message as a toast.
        ToastUtils.show(_this, api.httpException.getMessage());
    }
}

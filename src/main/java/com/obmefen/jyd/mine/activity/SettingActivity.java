/*
 * Runs a settings screen that switches between a menu and one shared form, which is reused for the
 * change-password, set-password, pay-password, change-phone and feedback actions. The field mode
 * holds the current screen and drives everything else. setMode redraws the title and field
 * visibility from it. onClick either switches mode or starts a request. submit picks the model
 * call that matches the open form. OnHttpResponse dispatches on the returned api's type, writes
 * results into the shared preferences, and usually returns to the menu.
 */
package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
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
import com.obmefen.jyd.main.entity.UpdateGuessStatusApi;
import com.obmefen.jyd.main.entity.UpdateGuessStatusResponse;
import com.obmefen.jyd.main.model.MainModel;
import com.obmefen.jyd.mine.entity.FeedbackApi;
import com.obmefen.jyd.mine.entity.FeedbackResponse;
import com.obmefen.jyd.mine.model.FeedbackModel;
import com.obmefen.jyd.user.entity.EditPhoneApi;
import com.obmefen.jyd.user.entity.EditPhoneResponse;
import com.obmefen.jyd.user.entity.GetCodeGetApi;
import com.obmefen.jyd.user.entity.LogOutDeleteApi;
import com.obmefen.jyd.user.entity.SetPwdGetApi;
import com.obmefen.jyd.user.entity.UpdatePwdPutApi;
import com.obmefen.jyd.user.model.LoginModel;
import com.obmefen.jyd.user.model.UserInfoModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置：修改/设置登录密码、支付密码、更换手机号、意见反馈是本界面的表单模式；每日竞猜开关、关于我们、退出登录
 */
@NBSInstrumented
public class SettingActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

    /**
     * Mode values double as indexes into TITLES, so the two must stay in the same order; a new
     * mode needs a title at the matching index.
     */
    private static final int MODE_MENU = 0;
    private static final int MODE_PASSWORD = 1;
    private static final int MODE_SET_PASSWORD = 2;
    private static final int MODE_PAY_PASSWORD = 3;
    private static final int MODE_PHONE = 4;
    private static final int MODE_FEEDBACK = 5;
    /**
     * TITLES[mode] is the toolbar title, for example MODE_PHONE (4) gives "更换手机号". Indexes 1 and 2
     * also supply the menu label of the password row.
     */
    private static final String[] TITLES = {"设置", "修改登录密码", "设置登录密码", "设置支付密码", "更换手机号", "意见反馈"};

    /**
     * Preferences from which the login flags, phone, user id, token and the user_info JSON are
     * read, and into which they are written, on this screen.
     */
    private SharedPreferences shared;
    private TextView tv_top_title;
    private TextView tv_password;
    private CheckBox cb_quiz;
    private View layout_menu;
    private View layout_form;
    private View layout_code;
    private EditText et_phone;
    private EditText et_code;
    private EditText et_password;
    private EditText et_feedback;
    private UserInfoModel userInfoModel;
    /**
     * Read by the back button, by the get-code click, by submit, and by the password toast to
     * decide what the current form means.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        shared = getSharedPreferences(Constants.USER_INFOMATION, Context.MODE_PRIVATE);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_password = (TextView) findViewById(R.id.tv_password);
        cb_quiz = (CheckBox) findViewById(R.id.cb_quiz);
        layout_menu = findViewById(R.id.layout_menu);
        layout_form = findViewById(R.id.layout_form);
        layout_code = findViewById(R.id.layout_code);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_password = (EditText) findViewById(R.id.et_password);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        for (int id : new int[]{R.id.imgv_top_back, R.id.tv_logout, R.id.tv_password, R.id.tv_pay_password, R.id.tv_phone,
                R.id.cb_quiz, R.id.tv_address, R.id.tv_feedback, R.id.tv_about, R.id.tv_get_code, R.id.btn_submit}) {
            findViewById(id).setOnClickListener(this);
        }
        try {//竞猜状态 "0" 为关闭
            // Parses the stored user_info JSON, and the switch is on unless guessStatus is exactly
            // "0". A missing guessStatus gives "" from optString, so the switch is on. A missing
            // user_info gives "", which new JSONObject rejects, so the catch also turns it on.
            cb_quiz.setChecked(!"0".equals(new JSONObject(shared.getString("user_info", "")).optString("guessStatus")));
        } catch (JSONException e) {
            cb_quiz.setChecked(true);
        }
        userInfoModel = new UserInfoModel(this);
        // Starting in the menu also sets the first label of the password row.
        setMode(MODE_MENU);
    }

    /**
     * Recomputes every visibility from mode so nothing from the previous form stays visible. It
     * clears the code and password fields but leaves et_phone and et_feedback untouched.
     */
    private void setMode(int mode) {
        this.mode = mode;
        tv_top_title.setText(TITLES[mode]);
        // The label is re-read on each call, so after a successful set-password stores true, the
        // menu row reads "修改登录密码".
        tv_password.setText(shared.getBoolean(Constants.USER_HAS_PASSWORD, false) ? TITLES[MODE_PASSWORD] : TITLES[MODE_SET_PASSWORD]);
        layout_menu.setVisibility(mode == MODE_MENU ? View.VISIBLE : View.GONE);
        layout_form.setVisibility(mode == MODE_MENU ? View.GONE : View.VISIBLE);
        et_phone.setVisibility(mode == MODE_PHONE ? View.VISIBLE : View.GONE);
        // The verification-code row appears only in the password-change, pay-password and phone
        // forms; setting a first password needs no code.
        layout_code.setVisibility(mode == MODE_PASSWORD || mode == MODE_PAY_PASSWORD || mode == MODE_PHONE ? View.VISIBLE : View.GONE);
        et_password.setVisibility(mode == MODE_FEEDBACK ? View.GONE : View.VISIBLE);
        // In phone mode this field carries the current login password, which submit passes as the
        // last argument of editPhone.
        et_password.setHint(mode == MODE_PHONE ? "请输入登录密码" : mode == MODE_PAY_PASSWORD ? "请输入支付密码" : "请输入新密码");
        et_feedback.setVisibility(mode == MODE_FEEDBACK ? View.VISIBLE : View.GONE);
        et_code.setText("");
        et_password.setText("");
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.imgv_top_back:
                // Inside a form, back returns to the menu, and only from the menu does it close
                // the screen.
                if (mode == MODE_MENU) {
                    finish();
                } else {
                    setMode(MODE_MENU);
                }
                break;
            case R.id.tv_logout://退出登录
                // The outcome arrives in the LogOutDeleteApi branch of OnHttpResponse.
                new LoginModel(this).logout(this);
                break;
            case R.id.tv_password:
                // The same stored flag that picks the label also picks which password form opens.
                setMode(shared.getBoolean(Constants.USER_HAS_PASSWORD, false) ? MODE_PASSWORD : MODE_SET_PASSWORD);
                break;
            case R.id.tv_pay_password:
                setMode(MODE_PAY_PASSWORD);
                break;
            case R.id.tv_phone:
                setMode(MODE_PHONE);
                break;
            case R.id.tv_address://收货地址
                MyAddressActivity.actionStart(_this);
                break;
            case R.id.tv_feedback:
                setMode(MODE_FEEDBACK);
                break;
            case R.id.tv_about://关于我们
                WebViewActivity.actionStart(_this, HostService.aboutUshost, "关于我们");
                break;
            case R.id.cb_quiz://每日竞猜开关
                // A CheckBox toggles itself before its click listener runs, so isChecked() is
                // already the new state: "1" requests on and "0" requests off. On failure the
                // response handler flips the box back.
                new MainModel(this).updateGuessStatus(this, cb_quiz.isChecked() ? "1" : "0");
                break;
            case R.id.tv_get_code://验证码发往新手机号或当前手机号，类型 4 为账号设置
                // In phone mode the code goes to the number typed in et_phone. Otherwise it goes
                // to the stored login phone, which is "" if none is stored.
                new LoginModel(this).getCode(this, mode == MODE_PHONE ? text(et_phone) : shared.getString(Constants.LOGIN_PHONE, ""), "4");
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * No input is checked here. Note the argument order: updatePwd takes (password, code) while
     * updatePayPwd takes (code, password). The default branch serves feedback and also catches
     * MODE_MENU.
     */
    private void submit() {
        switch (mode) {
            case MODE_PASSWORD:
                userInfoModel.updatePwd(this, text(et_password), text(et_code));
                break;
            case MODE_SET_PASSWORD:
                userInfoModel.setPwd(this, text(et_password));
                break;
            case MODE_PAY_PASSWORD:
                userInfoModel.updatePayPwd(this, text(et_code), text(et_password));
                break;
            case MODE_PHONE:
                // Uses the stored user id, or "" when it is absent.
                userInfoModel.editPhone(this, shared.getString("id", ""), text(et_code), text(et_phone), text(et_password));
                break;
            default:
                new FeedbackModel(this).submitFeedback(this, shared.getString("id", ""), text(et_feedback));
                break;
        }
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        if (api instanceof LogOutDeleteApi) {
            // A non-zero errorcode keeps every stored login value, so the user stays logged in.
            if (((LogOutDeleteApi) api).errorcode != 0) {
                ToastUtils.show(_this, "退出登录失败");
                return;
            }
            // 清除登录状态与用户资料，"我的"页随后显示未登录
            shared.edit()
                    .putString("TOKEN", "").putBoolean("USER_IS_LOGIN", false).remove("id")
                    .remove(Constants.LOGIN_PHONE).remove(Constants.USER_HAS_PASSWORD).remove("user_info")
                    .remove("photo_path").remove("energy_gems").remove("energy_coupons").commit();
            // commit() writes synchronously, so anything that reacts to LOGOUT and reads the
            // preferences already sees the cleared login.
            postMessage(MessageEvent.LOGOUT);
            finish();
        } else if (api instanceof UpdatePwdPutApi) {
            if (((UpdatePwdPutApi) api).response.errorcode == 0) {
                // The toast text follows the current mode, so it reads "支付密码已设置" only if the
                // pay-password form is still open when the reply arrives.
                ToastUtils.show(_this, mode == MODE_PAY_PASSWORD ? "支付密码已设置" : "登录密码已修改");
                setMode(MODE_MENU);
            } else {
                ToastUtils.show(_this, "修改失败，请检查验证码");
            }
        } else if (api instanceof SetPwdGetApi) {
            if (((SetPwdGetApi) api).errorcode == 0) {
                // Recording the password makes the menu label and the next tap on the row switch
                // to the change-password form.
                shared.edit().putBoolean(Constants.USER_HAS_PASSWORD, true).commit();
                ToastUtils.show(_this, "密码已设置");
                setMode(MODE_MENU);
            } else {
                ToastUtils.show(_this, "设置失败");
            }
        } else if (api instanceof EditPhoneApi) {
            EditPhoneResponse response = ((EditPhoneApi) api).editPhoneResponse;
            // The server message is shown both on success and on failure.
            ToastUtils.show(_this, response.message);
            if (response.success) {
                // et_phone still holds the submitted number, because setMode has not run yet.
                // Later get-code requests outside phone mode send to this stored number.
                shared.edit().putString(Constants.LOGIN_PHONE, text(et_phone)).commit();
                postMessage(MessageEvent.EDITPROFILE);
                setMode(MODE_MENU);
            }
        } else if (api instanceof FeedbackApi) {
            FeedbackResponse response = ((FeedbackApi) api).feedbackResponse;
            ToastUtils.show(_this, response.message);
            if (response.success) {
                // Cleared here because setMode does not reset et_feedback.
                et_feedback.setText("");
                setMode(MODE_MENU);
            }
        } else if (api instanceof UpdateGuessStatusApi) {
            UpdateGuessStatusResponse response = ((UpdateGuessStatusApi) api).updateGuessStatusResponse;
            if (response.success && response.userData != null) {
                // Storing the returned userData as user_info lets the next onCreate read the
                // updated guessStatus.
                shared.edit().putString("user_info", response.userData.toString()).commit();
                ToastUtils.show(_this, cb_quiz.isChecked() ? "已开启每日竞猜" : "已关闭每日竞猜");
            } else {
                // Restores the state before the tap; setChecked does not fire the click listener,
                // so no second request is sent.
                cb_quiz.setChecked(!cb_quiz.isChecked());
                ToastUtils.show(_this, response.message);
            }
        } else if (api instanceof GetCodeGetApi) {
            ToastUtils.show(_this, ((GetCodeGetApi) api).getCodeResponse.message);
        }
    }

    @Override
    public void Error(HttpApi api) {
        // For every request type, a transport failure only shows the exception message; mode,
        // fields and stored values stay as they are.
        ToastUtils.show(_this, api.httpException.getMessage());
    }
}

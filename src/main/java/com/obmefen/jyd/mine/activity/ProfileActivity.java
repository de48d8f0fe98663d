/*
 * Edits the user's profile and submits real-name details. onCreate fills the form from the JSON
 * stored under "user_info" in shared preferences. Birthday, province, city and area are then kept
 * in fields that the date and region pickers update and showBirthdayAndRegion displays. Saving
 * sends only the fields that are set to updateUserinfo. On success the reply's userData replaces
 * "user_info", EDITPROFILE is posted and the screen closes. The real-name button sends name, id
 * number, sex and nickname through editUserInfo, and the two replies are told apart by HttpApi
 * subtype.
 */
package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.DateUtils;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.comcon.view.dayselect.DaySelectPopWindow;
import com.obmefen.jyd.user.entity.EditUserInfoPutApi;
import com.obmefen.jyd.user.entity.UpdateUserInfoApi;
import com.obmefen.jyd.user.entity.UpdateUserInfoResponse;
import com.obmefen.jyd.user.entity.User;
import com.obmefen.jyd.user.model.UserInfoModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/**
 * 个人资料：昵称、性别（1 男，2 女）、生日、地区，右上角保存；实名认证（姓名、身份证号经公钥加密）
 */
@NBSInstrumented
public class ProfileActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

    private SharedPreferences shared;
    private EditText et_nickname;
    private RadioButton rb_male;
    private RadioButton rb_female;
    private TextView tv_birthday;
    private TextView tv_region;
    private EditText et_realname;
    private EditText et_idcard;
    private UserInfoModel userInfoModel;
    private long birthday;//毫秒，0 为未设置
    /**
     * Region parts from the picker; an empty province means no region, and city or area may be
     * empty strings.
     */
    private String province;
    private String city;
    private String area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ((TextView) findViewById(R.id.tv_top_title)).setText("个人资料");
        ((TextView) findViewById(R.id.tv_top_right)).setText("保存");
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_region = (TextView) findViewById(R.id.tv_region);
        et_realname = (EditText) findViewById(R.id.et_realname);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        for (int id : new int[]{R.id.imgv_top_back, R.id.tv_top_right, R.id.tv_birthday, R.id.tv_region, R.id.btn_realname}) {
            findViewById(id).setOnClickListener(this);
        }
        shared = getSharedPreferences(Constants.USER_INFOMATION, Context.MODE_PRIVATE);
        userInfoModel = new UserInfoModel(this);
        String user_info = shared.getString("user_info", "");
        // With no stored user the form stays blank and birthday stays 0.
        if (!TextUtils.isEmpty(user_info)) {
            User user = NBSGsonInstrumentation.fromJson(new Gson(), user_info, User.class);
            et_nickname.setText(user.getNickName());
            // Sex "1" checks male and "2" checks female; any other value leaves both unchecked.
            rb_male.setChecked("1".equals(user.getSex()));
            rb_female.setChecked("2".equals(user.getSex()));
            birthday = user.getBirthday();
            province = user.getProvince();
            city = user.getCity();
            area = user.getArea();
        }
        showBirthdayAndRegion();
    }

    private void showBirthdayAndRegion() {
        // The date is formatted in the device time zone, so a stored local midnight of 1990-01-01
        // shows as "1990-01-01".
        tv_birthday.setText(birthday == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(birthday)));
        // trim removes the trailing spaces left when city and area are empty, so a province alone
        // shows with no spaces after it.
        tv_region.setText(TextUtils.isEmpty(province) ? "" : (province + " " + city + " " + area).trim());
    }

    private String sex() {
        // Returns null when neither button is checked, and that null is passed on as is to both
        // the save map and the real-name request.
        return rb_male.isChecked() ? "1" : rb_female.isChecked() ? "2" : null;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.imgv_top_back:
                finish();
                break;
            case R.id.tv_birthday://生日，未设置时从 1990-01-01 起选
                Calendar calendar = Calendar.getInstance();
                // clear zeroes the time fields, so the default is exactly midnight on 1990-01-01.
                calendar.clear();
                calendar.set(1990, Calendar.JANUARY, 1);
                if (birthday != 0) {
                    calendar.setTimeInMillis(birthday);
                }
                DaySelectPopWindow popWindow = new DaySelectPopWindow(this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                popWindow.setPopWindowDimissListener(new DaySelectPopWindow.DayPopWindowDimissListener() {
                    @Override
                    public void getSelectMonth(int selectYear, int selectMonth, int selectDay) {
                        Calendar selected = Calendar.getInstance();
                        selected.clear();
                        // The month is shifted back to 0-based, so choosing 2000, 3, 15 stores
                        // local midnight of 15 March 2000.
                        selected.set(selectYear, selectMonth - 1, selectDay);
                        birthday = selected.getTimeInMillis();
                        showBirthdayAndRegion();
                    }
                });
                popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_region://省市区
                BottomDialog dialog = new BottomDialog(this);
                dialog.setAddressProvider(new TestAddressProvider(this));
                dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(Province p, City c, County county, Street street) {
                        province = p.name;
                        // The picker may stop before a city or county; those parts then become
                        // empty strings.
                        city = c == null ? "" : c.name;
                        area = county == null ? "" : county.name;
                        showBirthdayAndRegion();
                    }
                });
                dialog.show();
                break;
            case R.id.tv_top_right://保存
                HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                // The user id comes from the "id" preference, or an empty string when it is
                // absent.
                paramsMap.put("id", shared.getString("id", ""));
                paramsMap.put("nickName", text(et_nickname));
                paramsMap.put("sex", sex());
                // Birthday and age are sent only once a birthday is set; DateUtils.getAge derives
                // the age from it.
                if (birthday != 0) {
                    paramsMap.put("birthday", String.valueOf(birthday));
                    paramsMap.put("age", String.valueOf(DateUtils.getAge(new Date(birthday))));
                }
                // The three region fields are sent together, and only when a province has been
                // chosen.
                if (!TextUtils.isEmpty(province)) {
                    paramsMap.put("province", province);
                    paramsMap.put("city", city);
                    paramsMap.put("area", area);
                }
                userInfoModel.updateUserinfo(this, paramsMap);
                break;
            case R.id.btn_realname://实名认证
                // Both fields must be non-empty before any request is made.
                if (TextUtils.isEmpty(text(et_realname)) || TextUtils.isEmpty(text(et_idcard))) {
                    ToastUtils.show(_this, "请输入真实姓名和身份证号");
                } else {
                    // The fourth argument is sent as an empty string.
                    userInfoModel.editUserInfo(this, text(et_realname), text(et_idcard), "", sex(), text(et_nickname));
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        if (api instanceof UpdateUserInfoApi) {
            UpdateUserInfoResponse response = ((UpdateUserInfoApi) api).updateUserInfoResponse;
            if (response.success) {
                // commit writes synchronously, so the value the next onCreate reads is already
                // stored.
                shared.edit().putString("user_info", response.userData.toString()).commit();
                ToastUtils.show(_this, "保存成功");
                postMessage(MessageEvent.EDITPROFILE);
                // The screen closes only after a successful save; on failure the form stays open
                // for another try.
                finish();
            } else {
                ToastUtils.show(_this, response.message);
            }
        } else if (api instanceof EditUserInfoPutApi) {
            // This reply counts as success only when errorcode is 0; the screen stays open either
            // way.
            if (((EditUserInfoPutApi) api).editUserInfoResponse.errorcode == 0) {
                ToastUtils.show(_this, "实名信息已提交");
                postMessage(MessageEvent.EDITPROFILE);
            } else {
                ToastUtils.show(_this, "提交失败");
            }
        }
    }

    @Override
    public void Error(HttpApi api) {
        ToastUtils.show(_this, api.httpException.getMessage());
    }
}

/*
 * Shows the user's profile page, with avatar, nickname, area and age, coupon and gem counts and an
 * unread-message badge, and opens other screens when its rows are tapped. The page is always drawn
 * from values cached in shared: the user_info JSON, photo_path, energy_coupons and energy_gems.
 * setUserToView reads that cache, while initData asks the server for fresh user info; the reply,
 * handled in OnHttpResponse, rewrites the cache and redraws. The unread count comes from a
 * separate request whose reply sets the badge. EventBus events from other screens trigger a
 * refetch, a redraw or a badge refresh, and the static isUpdating flag holds back new user-info
 * requests while one is pending.
 */
package com.obmefen.jyd.main.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.fragment.BaseFragment;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.DateUtils;
import com.obmefen.jyd.comcon.utils.ImageUtil;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.activity.DefaultAvatarActivity;
import com.obmefen.jyd.mine.activity.MyEnergyCouponActivity;
import com.obmefen.jyd.mine.activity.MyEnergyGemsActivity;
import com.obmefen.jyd.mine.activity.MyInformationActivity;
import com.obmefen.jyd.mine.activity.MyOrderActivity;
import com.obmefen.jyd.mine.activity.MyPackageActivity;
import com.obmefen.jyd.mine.activity.ProfileActivity;
import com.obmefen.jyd.mine.activity.SettingActivity;
import com.obmefen.jyd.mine.entity.UnreadMsgApi;
import com.obmefen.jyd.mine.model.MessageModel;
import com.obmefen.jyd.supply.activity.ExchangeGiftCodeActivity;
import com.obmefen.jyd.supply.activity.MySupplyActivity;
import com.obmefen.jyd.user.activity.LoginActivity;
import com.obmefen.jyd.user.entity.GetUserInfoGetApi;
import com.obmefen.jyd.user.entity.GetUserInfoResponse;
import com.obmefen.jyd.user.entity.User;
import com.obmefen.jyd.user.model.UserInfoModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 我的
 */

@NBSInstrumented
public class PersonalFragment extends BaseFragment implements HttpApiResponse,View.OnClickListener {

    private ImageView imgv_photo;
    private LinearLayout layout_myorder;

    private TextView tv_supply_tag;
    private LinearLayout layout_order_obligation;
    private LinearLayout layout_order_using;
    private LinearLayout layout_order_used;
    private LinearLayout layout_order_cancel;

    private LinearLayout layout_package;
    private LinearLayout layout_package_obligation;
    private LinearLayout layout_package_using;
    private LinearLayout layout_package_used;
    private LinearLayout layout_package_cancel;

    private LinearLayout ll_data;
    private TextView tv_energyVolumeNum;
    private LinearLayout layout_energyVolume;
    private TextView tv_energyGemsNum;
    private LinearLayout layout_energyGems;

    private LinearLayout layout_settings;

    private LinearLayout layout_giftcode;
    private LinearLayout layout_supply;
    private RelativeLayout rl_tip;


    private TextView textView6;
    private TextView textView7;
    /**
     * Last unread count received, kept as the server's string; only the exact text "0" hides the
     * badge.
     */
    private String tipnum;
    private ImageView iv_notice;
    private TextView tv_tipnum;
    private TextView tv_order_used;
    private TextView tv_order_obligation;
    private TextView tv_order_cancel;
    private TextView tv_order_using;
    private LinearLayout layout_avatar;
    private LinearLayout layout_name;
    private TextView tv_name;
    private LinearLayout layout_areaage;
    private TextView tv_area;


    UserInfoModel userInfoModel;
    /**
     * Starts as an empty response and is replaced by each user-info reply, whether it succeeded or
     * not.
     */
    GetUserInfoResponse getUserInfoResponse = new GetUserInfoResponse();
    /**
     * Static, so every instance of this fragment sees the same value. It is set when a user-info
     * request is sent and cleared by that request's reply or error, or in onDestroy. While it is
     * true, initData sends nothing.
     */
    private static boolean isUpdating = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view registers once.
        // EventBus rejects a second registration of the same subscriber, so this pairing must stay
        // intact.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_personnal, null, false);
        // Must run before setUserToView in onViewCreated, because it fills the view fields that
        // method writes to.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cached values are drawn first so the page shows something at once. The two requests
        // that follow redraw the profile and the badge when their replies arrive.
        setUserToView();
        initData();
        setTipNum();
    }

    private void setTipNum() {
        // Runs whether or not the user is logged in. The reply is handled in the UnreadMsgApi
        // branch of OnHttpResponse.
        MessageModel messageModel = new MessageModel(_this);
        messageModel.getUnreadMsg(this);
    }

    private synchronized void initData() {
        // A request is sent only if the stored login flag is true and no user-info request is
        // pending. The user id comes from the "id" key and is "" if that key is absent.
        if (!isUpdating && shared.getBoolean("USER_IS_LOGIN", false)) {
            userInfoModel = new UserInfoModel(getActivity());
            userInfoModel.getUserInfo(this, shared.getString("id", ""));
            isUpdating = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the user info and the badge each time the fragment is shown again after being
        // hidden. Hiding it does nothing.
        if (!hidden) {
            initData();
            setTipNum();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply still under way is dropped with the activity, so it would never clear the guard.
        isUpdating = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Every tap checks login first. A logged-out user is sent to the login screen whatever row
        // was tapped, and the switch is skipped. onClickEventExit is called on both paths to close
        // the trace opened by onClickEventEnter.
        if (!shared.getBoolean("USER_IS_LOGIN", false)) {
            Intent intent = new Intent(_this, LoginActivity.class);
            startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.layout_avatar://头像
                Intent intent = new Intent(getActivity(), DefaultAvatarActivity.class);
                startActivity(intent);
                break;

            case R.id.layout_name://昵称//地区//年龄
            case R.id.layout_areaage:
                startActivity(new Intent(getActivity(), ProfileActivity.class));
                break;

            case R.id.layout_myorder://我的订单
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            // The four order rows pass 1 to 4 to actionStart, one value per row. What each value
            // selects is decided inside MyOrderActivity.
            case R.id.layout_order_obligation://待付款
                MyOrderActivity.actionStart(getActivity(), 1);
                break;
            case R.id.layout_order_using:
                MyOrderActivity.actionStart(getActivity(), 2);
                break;
            case R.id.layout_order_used:
                MyOrderActivity.actionStart(getActivity(), 3);
                break;
            case R.id.layout_order_cancel:
                MyOrderActivity.actionStart(getActivity(), 4);
                break;

            // The four package sub-rows get this listener in initView but have no case here. For a
            // logged-in user, tapping one of them only passes the login check.
            case R.id.layout_package://我的小包
                startActivity(new Intent(_this, MyPackageActivity.class));
                break;


            case R.id.layout_energyVolume://量能券
                startActivity(new Intent(_this, MyEnergyCouponActivity.class));
                break;

            case R.id.layout_energyGems://量能钻石
                startActivity(new Intent(_this, MyEnergyGemsActivity.class));
                break;

            case R.id.layout_giftcode://兑换礼品码
                startActivity(new Intent(_this, ExchangeGiftCodeActivity.class));
                break;

            case R.id.layout_supply://我的供应
                startActivity(new Intent(_this, MySupplyActivity.class));
                break;
            case R.id.layout_settings://账号设置
                startActivity(new Intent(_this, SettingActivity.class));

                break;
            case R.id.rl_tip://我的消息
                startActivity(new Intent(_this, MyInformationActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void setUserToView() {
        // The built-in placeholder is set first so that an earlier picture is not left in place
        // when no URL is stored.
        imgv_photo.setImageResource(R.mipmap.user_header_photo);
        String imgUrl = shared.getString("photo_path", "");
        ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCircular(true)
                .setCrop(true)
                .setLoadingDrawableId(R.mipmap.ic_launcher)
                .setFailureDrawableId(R.mipmap.ic_launcher)
                .build();
        //加载网络图片
        if (!TextUtils.isEmpty(imgUrl) && !"null".equals(imgUrl)) {
            // Loads only when the URL is non-empty and is not the literal text "null". It shows
            // the launcher icon while loading and on failure, and crops the image to a circle.
            // Both excluded cases fall through to the default-avatar branch below.
            x.image().bind(imgv_photo, imgUrl, options);
        }

        //用户信息
        String user_info = shared.getString("user_info", "");
        // Both counts are made visible up front. They are hidden again only in the else branch,
        // when no user_info JSON is cached.
        tv_energyVolumeNum.setVisibility(View.VISIBLE);
        tv_energyGemsNum.setVisibility(View.VISIBLE);
        // Whether the user_info JSON is cached, not the login flag, decides if the profile or the
        // "注册/登录" prompt is shown.
        if (!TextUtils.isEmpty(user_info)) {
            Gson gson = new Gson();
            User currentUser = NBSGsonInstrumentation.fromJson(gson, user_info, User.class);

            //昵称
            String nickName = currentUser.getNickName();
            // An empty or null nickname is shown as "未设置".
            if (TextUtils.isEmpty(nickName)) {
                nickName = "未设置";
            }
            tv_name.setText(nickName);

            //地区
            String city = currentUser.getCity();
            String province = currentUser.getProvince();
            // Falls back from city to province to "未知". For example, an empty city with a
            // non-empty province shows the province.
            if (TextUtils.isEmpty(city)) {
                if (TextUtils.isEmpty(province)) {
                    city = "未知";
                } else {
                    city = province;
                }
            }

            //年龄：通过生日计算
            try {
                long birthday = currentUser.getBirthday();
                // The birthday is taken as epoch milliseconds for new Date. A value of 0 means no
                // birthday, so only the area is shown. Any exception is printed and leaves tv_area
                // with its previous text.
                if (birthday != 0) {
                    int age = DateUtils.getAge(new Date(birthday));
                    tv_area.setText(city + "  " + age + "岁");
                } else {
                    tv_area.setText(city);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //量能券/钻
            tv_energyVolumeNum.setText(shared.getString("energy_coupons", ""));
            tv_energyGemsNum.setText(shared.getString("energy_gems", ""));

            //加载默认头像
            if (TextUtils.isEmpty(imgUrl) || "null".equals(imgUrl)) {
                // Used only when there is no usable URL. The entry picked by the user's default
                // image index is read as a raw resource, decoded, and the stream closed. The
                // bitmap is then cut into a circle and replaces the placeholder set at the top.
                int defaultImageIndex = currentUser.getDefaultImageIndex();
                Resources res = getContext().getResources();
                InputStream is = res.openRawResource(avatarList.get(defaultImageIndex).getResId());
                BitmapDrawable bmpDraw = new BitmapDrawable(is);
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap head_default = bmpDraw.getBitmap();
                Bitmap bmp = ImageUtil.createCircleImage(head_default);
                imgv_photo.setImageBitmap(bmp);
            }
        } else {
            // Logged-out appearance: the counts are hidden, the name line invites the user to sign
            // up or log in, and the area is cleared.
            tv_energyVolumeNum.setVisibility(View.INVISIBLE);
            tv_energyGemsNum.setVisibility(View.INVISIBLE);
            tv_name.setText("注册/登录");
            tv_area.setText("");
        }
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // The exact runtime class is matched. The flag is cleared for any reply, even an
        // unsuccessful one, so the next initData call can send again.
        if (api.getClass().equals(GetUserInfoGetApi.class)) {
            isUpdating = false;
            GetUserInfoGetApi getUserInfoApi = (GetUserInfoGetApi) api;
            getUserInfoResponse = getUserInfoApi.response;
            if (getUserInfoApi.response.success) {//成功
                // userData is turned back into JSON text so setUserToView can parse it as a User.
                // Avatar, gem count and coupon count are copied to their own keys, and optString
                // yields "" for a missing key.
                editor.putString("user_info", NBSJSONObjectInstrumentation.toString(getUserInfoResponse.userData));
                //更新头像
                editor.putString("photo_path", getUserInfoResponse.userData.optString("avatar"));
                //更新钻石数量
                editor.putString("energy_gems", getUserInfoResponse.userData.optString("gemNumber"));
                //更新量能券数量
                editor.putString("energy_coupons", getUserInfoResponse.userData.optString("energyVolumeNum"));
                // commit writes synchronously, so the setUserToView call right after it reads the
                // new values.
                editor.commit();
                setUserToView();
            }
        }
        // This check is separate from the one above, not an else branch, so each reply is tested
        // against both request types.
        if (api.getClass().equals(UnreadMsgApi.class)) {
            UnreadMsgApi unreadMsgApi = (UnreadMsgApi) api;
            tipnum = unreadMsgApi.unreadMsgResponse.unreadNum;

            // Any other value, including an empty string, makes the badge visible and shows the
            // text as it is.
            if ("0".equals(tipnum)) {
                tv_tipnum.setVisibility(View.GONE);
            } else {
                tv_tipnum.setVisibility(View.VISIBLE);
                tv_tipnum.setText(tipnum);
            }
        }
    }

    @Override
    public void Error(HttpApi api) {
        // Every failed request shows its exception message. Only a user-info failure clears the
        // flag; an unread-count failure leaves the badge unchanged.
        ToastUtils.show(_this, api.httpException.getMessage());
        if (api.getClass().equals(GetUserInfoGetApi.class)) {
            isUpdating = false;
        }
    }

    /**
     * Looks up every view field and registers this fragment as the click listener for 19 of them.
     * All clicks then go through onClick's login check and switch.
     */
    private void initView(View view) {
        iv_notice = (ImageView) view.findViewById(R.id.iv_notice);
        tv_tipnum = (TextView) view.findViewById(R.id.tv_tipnum);
        rl_tip = (RelativeLayout) view.findViewById(R.id.rl_tip);
        imgv_photo = (ImageView) view.findViewById(R.id.imgv_photo);
        layout_avatar = (LinearLayout) view.findViewById(R.id.layout_avatar);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        layout_name = (LinearLayout) view.findViewById(R.id.layout_name);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        layout_areaage = (LinearLayout) view.findViewById(R.id.layout_areaage);
        layout_myorder = (LinearLayout) view.findViewById(R.id.layout_myorder);//我的订单
        tv_order_obligation = (TextView) view.findViewById(R.id.tv_order_obligation);
        layout_order_obligation = (LinearLayout) view.findViewById(R.id.layout_order_obligation);
        tv_order_using = (TextView) view.findViewById(R.id.tv_order_using);
        layout_order_using = (LinearLayout) view.findViewById(R.id.layout_order_using);
        tv_order_used = (TextView) view.findViewById(R.id.tv_order_used);
        layout_order_used = (LinearLayout) view.findViewById(R.id.layout_order_used);
        tv_order_cancel = (TextView) view.findViewById(R.id.tv_order_cancel);
        layout_order_cancel = (LinearLayout) view.findViewById(R.id.layout_order_cancel);
        layout_package = (LinearLayout) view.findViewById(R.id.layout_package);//小包
        layout_package_obligation = (LinearLayout) view.findViewById(R.id.layout_package_obligation);
        textView7 = (TextView) view.findViewById(R.id.textView7);
        layout_package_using = (LinearLayout) view.findViewById(R.id.layout_package_using);
        layout_package_used = (LinearLayout) view.findViewById(R.id.layout_package_used);
        layout_package_cancel = (LinearLayout) view.findViewById(R.id.layout_package_cancel);
        ll_data = (LinearLayout) view.findViewById(R.id.ll_data);//数据
        tv_energyVolumeNum = (TextView) view.findViewById(R.id.tv_energyVolumeNum);
        layout_energyVolume = (LinearLayout) view.findViewById(R.id.layout_energyVolume);
        tv_energyGemsNum = (TextView) view.findViewById(R.id.tv_energyGemsNum);
        layout_energyGems = (LinearLayout) view.findViewById(R.id.layout_energyGems);
        textView6 = (TextView) view.findViewById(R.id.textView6);
        layout_settings = (LinearLayout) view.findViewById(R.id.layout_settings);
        layout_giftcode = (LinearLayout) view.findViewById(R.id.layout_giftcode);
        tv_supply_tag = (TextView) view.findViewById(R.id.tv_supply_tag);
        layout_supply = (LinearLayout) view.findViewById(R.id.layout_supply);

        layout_avatar.setOnClickListener(this);
        layout_name.setOnClickListener(this);
        layout_areaage.setOnClickListener(this);
        layout_myorder.setOnClickListener(this);
        layout_order_obligation.setOnClickListener(this);
        layout_order_using.setOnClickListener(this);
        layout_order_used.setOnClickListener(this);
        layout_order_cancel.setOnClickListener(this);
        layout_package.setOnClickListener(this);
        layout_package_obligation.setOnClickListener(this);
        layout_package_using.setOnClickListener(this);
        layout_package_used.setOnClickListener(this);
        layout_package_cancel.setOnClickListener(this);
        layout_energyVolume.setOnClickListener(this);
        layout_energyGems.setOnClickListener(this);
        layout_settings.setOnClickListener(this);
        rl_tip.setOnClickListener(this);
        layout_giftcode.setOnClickListener(this);
        layout_supply.setOnClickListener(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // LOGOUT only redraws from the cache. The other account-related events call initData,
        // which fetches again only if the user is logged in and no request is pending, so an event
        // that arrives during a pending request does not cause a second fetch.
        switch (messageEvent.TYPE) {
            case MessageEvent.LOGOUT:
                setUserToView();
                break;
            case MessageEvent.LOGIN:
                initData();
                break;
            case MessageEvent.PAYCOMPLETE:
                initData();
                break;
            case MessageEvent.EDITPROFILE:
                initData();
                break;
            // Type 107 only refreshes the unread badge, through a new unread-count request.
            case 107://消息已读
                setTipNum();
                break;
            case MessageEvent.CONSUMEGEM:
                initData();
                break;
            case MessageEvent.CONSUMECOUPON:
                initData();
                break;
            case MessageEvent.ADDGEM:
                initData();
                break;
            case MessageEvent.ADDCOUPON:
                initData();
                break;
            default:
                break;
        }
    }
}

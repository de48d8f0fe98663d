/*
 * Shows the coupons on sale and the user's coupon count, and lets the user spend one to get a
 * code. onCreate registers with EventBus and requests the sale list and the count, and onDestroy
 * unregisters. An ADDCOUPON event asks for the count again. Using a coupon asks the server for a
 * code. On success it updates the count from the reply, posts CONSUMECOUPON and shows the code
 * enlarged.
 */
package com.obmefen.jyd.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.adapter.MyEnergyCouponAdapter;
import com.obmefen.jyd.mine.entity.CouponListApi;
import com.obmefen.jyd.mine.entity.CouponShowCodeApi;
import com.obmefen.jyd.mine.entity.CouponUserApi;
import com.obmefen.jyd.mine.model.CouponModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 能量券：可购买的能量券、我的能量券数量、使用（出示券码）、明细
 */
public class MyEnergyCouponActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

    private TextView tv_coupon_count;
    private MyEnergyCouponAdapter couponAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private CouponModel couponModel;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myenergycoupon);
        // Paired with the unregister in onDestroy, so this screen receives events only while it
        // exists.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_top_title)).setText("能量券");
        TextView tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setText(R.string.coupon_detail2);
        tv_top_right.setOnClickListener(this);
        findViewById(R.id.imgv_top_back).setOnClickListener(this);
        findViewById(R.id.tv_coupon_rule).setOnClickListener(this);
        findViewById(R.id.btn_coupon_use).setOnClickListener(this);
        tv_coupon_count = (TextView) findViewById(R.id.tv_coupon_count);

        LRecyclerView recylerview_coupon = (LRecyclerView) findViewById(R.id.recylerview_coupon);
        recylerview_coupon.setLayoutManager(new LinearLayoutManager(_this));
        recylerview_coupon.setPullRefreshEnabled(false);
        recylerview_coupon.setLoadMoreEnabled(false);
        couponAdapter = new MyEnergyCouponAdapter(_this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(couponAdapter);
        recylerview_coupon.setAdapter(mLRecyclerViewAdapter);

        userId = getSharedPreferences(Constants.USER_INFOMATION, MODE_PRIVATE).getString("id", "");
        couponModel = new CouponModel(_this);
        // These two requests are told apart by API type in OnHttpResponse.
        couponModel.getCouponList(this);
        couponModel.userCoupon(this, userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_top_back:
                finish();
                break;
            case R.id.tv_top_right://明细
                startActivity(new Intent(_this, EnergyCouponDetailActivity.class));
                break;
            case R.id.tv_coupon_rule:
                WebViewActivity.actionStart(_this, HostService.energyCouponshost, "能量券");
                break;
            case R.id.btn_coupon_use://使用一张，出示券码
                couponModel.showCodeCoupon(this, userId);
                break;
        }
    }

    /** 购买成功后刷新数量 */
    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only ADDCOUPON is handled here, and other event types are ignored.
        if (messageEvent.TYPE == MessageEvent.ADDCOUPON) {
            couponModel.userCoupon(this, userId);
        }
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        if (api instanceof CouponListApi) {
            CouponListApi listApi = (CouponListApi) api;
            if (listApi.couponListResponse.success && listApi.couponListResponse.couponList != null) {
                couponAdapter.setDataList(listApi.couponListResponse.couponList);
                // The list view holds the wrapping LRecyclerViewAdapter rather than couponAdapter,
                // so the wrapper is the one notified.
                mLRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                // Also reached when success is true but the list is null, in which case the server
                // message is shown.
                ToastUtils.show(_this, listApi.couponListResponse.message);
            }
        } else if (api instanceof CouponUserApi) {
            CouponUserApi userApi = (CouponUserApi) api;
            if (userApi.couponUserResponse.success) {
                // optString gives "" when energyVolumeNum is missing, which blanks the count. A
                // failed reply keeps the old count and shows no notice.
                tv_coupon_count.setText(userApi.couponUserResponse.dataObj.optString("energyVolumeNum"));
            }
        } else if (api instanceof CouponShowCodeApi) {
            CouponShowCodeApi codeApi = (CouponShowCodeApi) api;
            if (codeApi.couponShowCodeResponse.success) {
                // The reply already carries the count left after using one coupon, so no separate
                // count request is needed.
                tv_coupon_count.setText(codeApi.couponShowCodeResponse.dataObj.optString("energyVolumeNum"));
                postMessage(MessageEvent.CONSUMECOUPON);
                // Type "2" goes to the code screen along with the code.
                EnlargeCodeActivity.actionStart(_this, "2", codeApi.couponShowCodeResponse.dataObj.optString("code"));
            } else {
                ToastUtils.show(_this, codeApi.couponShowCodeResponse.message);
            }
        }
    }

    @Override
    public void Error(HttpApi api) {
        ToastUtils.show(_this, api.httpException.getMessage());
    }
}

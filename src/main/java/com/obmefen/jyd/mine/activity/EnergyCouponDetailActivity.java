/*
 * Shows the signed-in user's coupon records in an LRecyclerView, with a StickyTestAdapter wrapped
 * in an LRecyclerViewAdapter. onCreate binds the title bar, configures the list and requests the
 * first 100 records through CouponModel, passing the activity as the reply receiver. A successful
 * reply with a list replaces the adapter data, and any other outcome shows a toast. Pull-refresh
 * and load-more are turned off on the list.
 */
package com.obmefen.jyd.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.entity.CouponRecordListApi;
import com.obmefen.jyd.mine.model.CouponModel;
import com.obmefen.jyd.mine.adapter.StickyTestAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EnergyCouponDetailActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

    private ImageView imgv_top_back;
    private TextView tv_top_back;
    private TextView tv_top_title;
    private TextView tv_top_right;
    private ImageView imgv_top_right;
    private LRecyclerView recylerview_home;
    /**
     * Holds the records. mLRecyclerViewAdapter wraps it, so change notifications go through the
     * wrapper.
     */
    StickyTestAdapter detailAdapter = null;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energycoupon_detail);
        // initView must come first, because init uses recylerview_home. setData comes last,
        // because its reply writes into the adapter that init creates.
        initView();
        init();
        setData();
    }

    private void initView() {
        imgv_top_back = (ImageView) findViewById(R.id.imgv_top_back);
        tv_top_back = (TextView) findViewById(R.id.tv_top_back);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        imgv_top_right = (ImageView) findViewById(R.id.imgv_top_right);
        recylerview_home = (LRecyclerView) findViewById(R.id.recylerview_home);

        imgv_top_back.setOnClickListener(this);
        tv_top_title.setText(R.string.coupon_detail2);
    }



    private void init() {
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recylerview_home.setLayoutManager(linearLayoutManager);
        recylerview_home.setPullRefreshEnabled(false);
        recylerview_home.setLoadMoreEnabled(false);

        detailAdapter = new StickyTestAdapter(_this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(detailAdapter);
        recylerview_home.setAdapter(mLRecyclerViewAdapter);

        recylerview_home.setRefreshProgressStyle(-1);
        recylerview_home.setArrowImageView(R.drawable.arrows_down_double);
        recylerview_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a refresh fires, the footer is reset to Normal and the same first-page
                // request is sent again after 1000 ms.
                RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                }, 1000);
            }
        });

    }

    private void setData() {
        // Reads the user id stored under "id". If none is stored, the empty string is sent as the
        // id.
        String id = getSharedPreferences(Constants.USER_INFOMATION, MODE_PRIVATE).getString("id", "");
        // Requests page "1" with size "100". Load-more is disabled, so at most this one page is
        // shown.
        new CouponModel(_this).getCouponRecordList(this, id, "1", "100");
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // The cast assumes that every reply reaching this activity is a CouponRecordListApi.
        CouponRecordListApi listApi = (CouponRecordListApi) api;
        // A successful reply with a null list falls to the else branch and shows the reply message
        // instead.
        if (listApi.couponRecordListResponse.success && listApi.couponRecordListResponse.couponDetailList != null) {
            detailAdapter.setDataList(listApi.couponRecordListResponse.couponDetailList);
            mLRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(_this, listApi.couponRecordListResponse.message);
        }
    }

    @Override
    public void Error(HttpApi api) {
        // A request error only shows its message. Any list already shown stays as it is.
        ToastUtils.show(_this, api.httpException.getMessage());
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the back icon is registered with this listener, and it finishes the activity.
        switch (v.getId()){
            case R.id.imgv_top_back:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Shows the user's orders in a paged list with swipe-to-refresh and load-more. The list starts
 * from a cached JSON array stored under "allorder" in shared preferences, or else from a page-1
 * request through OrderModel. OnHttpResponse and Error receive the results and either replace or
 * append rows depending on curPage, which initData, setData and those callbacks all share. Row
 * buttons from OrderAdapter open detail, refund or booking screens, or cancel the order after a
 * confirmation sheet. A successful cancel posts an EventBus event that this fragment also
 * receives, so the list reloads. The static payOrder starts an AliPayUtils or WxPayUtil payment
 * from an order's pay parameters.
 */
package com.obmefen.jyd.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adorkable.iosdialog.ActionSheetDialog;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.activity.FieldDetailsActivity;
import com.obmefen.jyd.booking.activity.FieldSelectActivity;
import com.obmefen.jyd.booking.activity.PayCompleteActivity;
import com.obmefen.jyd.booking.entity.FieldListEntity;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.fragment.BaseFragment;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.DateFormatUtil;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.activity.OrderDetailActivity;
import com.obmefen.jyd.mine.activity.RefundDetailActivity;
import com.obmefen.jyd.mine.activity.RefundingActivity;
import com.obmefen.jyd.mine.activity.TestCouponsActivity;
import com.obmefen.jyd.mine.adapter.OrderAdapter;
import com.obmefen.jyd.mine.adapter.PackageAdapter;
import com.obmefen.jyd.mine.entity.Order;
import com.obmefen.jyd.mine.entity.OrderCancelApi;
import com.obmefen.jyd.mine.entity.OrderListApi;
import com.obmefen.jyd.mine.model.OrderModel;
import com.obmefen.jyd.pay.alipay.AliPayUtils;
import com.obmefen.jyd.pay.wxapi.PrepayidVO;
import com.obmefen.jyd.pay.wxapi.WxPayUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for its own OrderModel requests, as the swipe-refresh listener, and as the
 * click listener for the empty view's button.
 */
@NBSInstrumented
public class AllFragment extends BaseFragment implements HttpApiResponse, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    LRecyclerView recylerview_home;
    BaseAdapter allAdapter = null;
    /**
     * One shared instance that getInstance hands out on every call.
     */
    private static AllFragment allFragment = null;
    SwipeRefreshLayout swipe_refresh;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private Date cDate;
    private View empty_view;
    private String date;
    /**
     * Page number the next list response belongs to; 1 means that response replaces the rows
     * instead of appending them, and each non-empty successful response moves it up by one.
     */
    private int curPage = 0;
    /**
     * Read from the arguments: 0 selects PackageAdapter, and any other value selects OrderAdapter
     * with the order-button actions.
     */
    private int type;

    private ImageView imgv_empty;
    private TextView tv_empty;
    private Button btn_reget;

    /**
     * Creates the instance only on the first call; every call replaces its arguments with a new
     * bundle, so the type passed by the most recent caller is the one onCreateView reads.
     */
    public synchronized static AllFragment getInstance(int type) {
        if (null == allFragment) {
            allFragment = new AllFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        allFragment.setArguments(bundle);
        return allFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all, null, false);
        recylerview_home = (LRecyclerView) view.findViewById(R.id.recylerview_home);
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        empty_view = view.findViewById(R.id.empty_view);

        initEmptyView(empty_view);

        // type has to be set before init, because init chooses the adapter class from it.
        Bundle bundle = getArguments();
        if (null != bundle)
            type = bundle.getInt("type");
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With a cached "allorder" array, no request is made here; the cache stands for page 1, so
        // curPage moves to 2 for the next load-more. A JSONException leaves the list empty.
        String jsonArrStr = shared.getString("allorder", "");
        if (!TextUtils.isEmpty(jsonArrStr)) {
            try {
                // convertArrToList keeps only orders whose status is "0", "2", "4" or "6", so
                // cached rows can be fewer than the cached array's length.
                allAdapter.addDataList(convertArrToList(NBSJSONArrayInstrumentation.init(jsonArrStr)));
                curPage = 2;
                RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                recylerview_home.refreshComplete();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("TAG", "=====AllFragment缓存");
        } else {
            initData();
            Log.e("TAG", "=====AllFragment网络");
        }
        Log.e("TAG", "=====AllFragment");
        cDate = new Date();
        date = DateFormatUtil.formatDate(cDate, "yyyy-MM-dd");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // The spinner is turned off again only in OnHttpResponse or Error for an OrderListApi.
        swipe_refresh.setRefreshing(true);
        // Resetting to 1 makes the coming response replace the rows rather than append to them.
        curPage = 1;
        new OrderModel(_this).getOrderList(this, "", String.valueOf(curPage));
    }

    private void init() {
        swipe_refresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.yellow_main));
        swipe_refresh.setOnRefreshListener(this);
        recylerview_home.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-down is left to the SwipeRefreshLayout, and the recycler view only handles
        // load-more at the bottom.
        recylerview_home.setPullRefreshEnabled(false);
        recylerview_home.setLoadMoreEnabled(true);
        if(type == 0){
            allAdapter = new PackageAdapter(getActivity());
        }else{
            allAdapter = new OrderAdapter(getActivity());
            ((OrderAdapter)allAdapter).setOrderAction(new OrderAdapter.OrderAction() {
                @Override
                public void btnPayAction(View v, Order order) {
                    // Status "0" opens OrderDetailActivity and "2" opens TestCouponsActivity; any
                    // other status does nothing.
                    if("0".equals(order.getStatus())){
                        startActivity(new Intent(_this, OrderDetailActivity.class).putExtra("order",order));
                    }else if("2".equals(order.getStatus())){
                        startActivity(new Intent(_this, TestCouponsActivity.class).putExtra("order",order));
                    }
                }
                @Override
                public void btnRefundAction(View v, Order order) {
                    // Status "2" opens RefundingActivity and "6" opens RefundDetailActivity; any
                    // other status does nothing.
                    if("2".equals(order.getStatus())){
                        startActivity(new Intent(_this, RefundingActivity.class).putExtra("order",order));
                    }else if("6".equals(order.getStatus())){
                        startActivity(new Intent(_this, RefundDetailActivity.class).putExtra("order",order));
                    }
                }
                @Override
                public void btnCancelAction(View v, Order order) {
                    // Status "0" asks for confirmation before cancelling. Any other status builds
                    // a FieldListEntity from the order's sport and venue and reopens booking:
                    // order type "2" goes to FieldSelectActivity, "3" goes to
                    // FieldDetailsActivity, and other types do nothing.
                    if("0".equals(order.getStatus())){
                        cancelOrder(order);// 取消订单
                    }else{
                        FieldListEntity fieldListEntity = new FieldListEntity();
                        fieldListEntity.sportId = order.getSportId();
                        fieldListEntity.venueId = order.getDepartId();
                        fieldListEntity.venueName = order.getVenueName();
                        fieldListEntity.sportName = order.getSportName();
                        if ("2".equals(order.getType())) {
                            FieldSelectActivity.actionStart(_this, fieldListEntity, "");
                        } else if ("3".equals(order.getType())) {
                            FieldDetailsActivity.actionStart(_this, fieldListEntity, 6, 0.0, 0.0);
                        }
                    }
                }
            });
        }
        // Wrapping the adapter lets LRecyclerView add its loading footer around the adapter's
        // rows.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(allAdapter);
        recylerview_home.setAdapter(mLRecyclerViewAdapter);
        recylerview_home.setRefreshProgressStyle(-1);
        recylerview_home.setArrowImageView(R.drawable.arrows_down_double);
        recylerview_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While the footer shows Loading, further scroll triggers are ignored, so the same
                // page is not requested twice. The footer leaves Loading only when a response or
                // an error sets Normal or TheEnd.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recylerview_home);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.Loading, null);
                setData();
            }
        });
    }

    /**
     * Static and given the activity, so it can be called without this fragment. Pay way "1" hands
     * the raw pay parameter string to AliPayUtils.payV2, and "2" parses it as JSON for WxPayUtil.
     * Any other pay way does nothing.
     */
    public static void payOrder(final Activity _this, final Order order) {
        if ("1".equals(order.getPayWay())) {// 支付宝支付
            String orderStr = order.getPayParam();
            AliPayUtils aliPayUtils = new AliPayUtils(_this, new AliPayUtils.IAliPayCallback() { // 支付回调
                @Override
                public void callBack(String state) {
                    Intent intent = new Intent(_this, PayCompleteActivity.class);
                    intent.putExtra("state",state);
                    intent.putExtra("payType",2);
                    // The preference is written with commit, so it is stored before
                    // PayCompleteActivity starts and reads state and payType 2.
                    _this.getSharedPreferences(Constants.USER_INFOMATION, Context.MODE_PRIVATE).edit().putInt("pay_pagetype", 0).commit();
                    _this.startActivity(intent);
                }
            });
            aliPayUtils.payV2(orderStr);
        } else if ("2".equals(order.getPayWay())) {// 微信支付
            try {
                // If the pay parameter is not valid JSON, the exception is only printed: no
                // request is sent and pay_pagetype is not written.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(order.getPayParam());
                PrepayidVO prepayidVO = new PrepayidVO();
                // optString returns "" for a missing key, so an incomplete object still produces a
                // request with empty fields instead of an exception.
                prepayidVO.prepayid = jsonObject.optString("prepayid");
                prepayidVO.timestamp = jsonObject.optString("timestamp");
                prepayidVO.sign = jsonObject.optString("sign");
                prepayidVO.partnerid = jsonObject.optString("partnerid");
                prepayidVO.appid = jsonObject.optString("appid");
                prepayidVO.noncestr = jsonObject.optString("noncestr");
                prepayidVO.pack = jsonObject.optString("package");
                WxPayUtil wxPayUtil = new WxPayUtil(_this);
                wxPayUtil.sendPayReq(prepayidVO);
                // Written right after the request is sent, without waiting for the payment result.
                _this.getSharedPreferences(Constants.USER_INFOMATION, Context.MODE_PRIVATE).edit().putInt("pay_pagetype", 0).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the current curPage without changing it; only a successful non-empty response
     * advances it, so a failed page is requested again on the next load-more.
     */
    private void setData() {
        new OrderModel(_this).getOrderList(this, "", String.valueOf(curPage));
    }

    private void cancelOrder(final Order order) {
        // The sheet cannot be dismissed by touching outside it. Choosing the item sends the cancel
        // request, and its result arrives in OnHttpResponse as an OrderCancelApi.
        ActionSheetDialog dialog = new ActionSheetDialog(_this).builder().setTitle("你确定不要这个订单了吗？").setCancelable(false).setCanceledOnTouchOutside(false);
        dialog.addSheetItem("不要这单了", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                new OrderModel(_this).orderCancel(AllFragment.this, order.getOrderId());
            }
        }).show();
    }

    /**
     * 返回值
     * @param api
     */
    @Override
    public void OnHttpResponse(HttpApi api) {
        // Matches on the exact class, so a subclass of OrderListApi or OrderCancelApi would fall
        // through both branches.
        if (api.getClass().equals(OrderListApi.class)) {
            swipe_refresh.setRefreshing(false);
            OrderListApi orderListApi = (OrderListApi) api;
            ArrayList<Order> orderList = new ArrayList<>();
            recylerview_home.setVisibility(View.VISIBLE);
            // Success with rows: page 1 replaces the list, and later pages append. Either way the
            // footer goes back to Normal and curPage goes up. Example: initData sets 1, the
            // response replaces and sets 2, load-more requests 2, and that response appends and
            // sets 3.
            if (orderListApi.orderListResponse.success) {
                orderList = orderListApi.orderListResponse.orderList;
                if (null != orderList && orderList.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                    if (curPage == 1) {
                        allAdapter.setDataList(orderList);
                    } else
                        allAdapter.addDataList(orderList);
                    RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                    recylerview_home.setNoMore(false);

                    curPage++;
                } else {
                    // Success with no rows: on page 1 the list is cleared and the empty view
                    // shown. On later pages the footer shows TheEnd and curPage stays, so later
                    // scroll triggers request that same page again.
                    if (curPage == 1) {
                        allAdapter.setDataList(orderList);
                        recylerview_home.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    } else
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.TheEnd, null);
                }
            } else {
                // A response whose success flag is false is handled like a network error, except
                // that page 1 also clears the adapter.
                if (curPage == 1) {
                    allAdapter.setDataList(orderList);
                    recylerview_home.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
                RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                recylerview_home.setNoMore(false);
            }
        } else if (api.getClass().equals(OrderCancelApi.class)) {// 取消订单回调
            OrderCancelApi orderCancelApi = (OrderCancelApi) api;
            if (orderCancelApi.orderCancelResponse.success) {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.TYPE=MessageEvent.ORDER_CANCEL;
                // Posted to the default bus, so any registered subscriber sees it, including this
                // fragment's onMessageEvent.
                EventBus.getDefault().post(messageEvent);
                ToastUtils.show(_this,"取消订单成功");
                // This fragment's own subscriber reloads from page 1 on type 106, so the cancelled
                // order's new state replaces the old row.
            }
        }
    }

    @Override
    public void Error(HttpApi api) {
        // Only order-list failures are handled. Only a failed first page switches to the empty
        // view; on later pages the loaded rows stay and the footer goes back to Normal, so
        // load-more can ask for the same page again.
        if (api.getClass().equals(OrderListApi.class)) {
            swipe_refresh.setRefreshing(false);
            if (curPage == 1) {
                recylerview_home.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
            RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // Each of the four listed event types reloads from page 1 through initData; any other type
        // is ignored.
        switch (messageEvent.TYPE){
            case MessageEvent.PAYCOMPLETE:
                initData();
                break;
            case MessageEvent.ORDER_CANCEL:// 取消订单
                initData();
                break;
            case MessageEvent.ORDER_REFUND:
                initData();
                break;
            case MessageEvent.ORDER_GENERATE:
                initData();
                break;
        }
    }

    private ArrayList<Order> convertArrToList(JSONArray jsonArray) {
        ArrayList<Order> orderList = new ArrayList<>();
        // Each element is parsed on its own, so one element that fails to parse is skipped while
        // the rest are still added.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject innerObj = jsonArray.getJSONObject(i);
                Order order = NBSGsonInstrumentation.fromJson(new Gson(), NBSJSONObjectInstrumentation.toString(innerObj), new TypeToken<Order>() {
                }.getType());
                //只保留状态为 0、2、4、6 的订单
                String status = order.getStatus();
                // A null status fails every equals check, so such an order is dropped.
                if ("0".equals(status) || "2".equals(status) || "4".equals(status) || "6".equals(status)) {
                    orderList.add(order);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orderList;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {

        // Resetting the footer first clears a TheEnd or Loading state from an earlier load-more,
        // so load-more works again after the refresh.
        RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        initData();
    }

    private void initEmptyView(View view) {
        imgv_empty = (ImageView) view.findViewById(R.id.imgv_empty);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        btn_reget = (Button) view.findViewById(R.id.btn_reget);
        // INVISIBLE hides the button but keeps its space in the empty view's layout.
        btn_reget.setVisibility(View.INVISIBLE);
        btn_reget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the button are wrapped in the trace engine's enter and exit calls; nothing
        // else happens for any view id.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        v.getId();
        NBSEventTraceEngine.onClickEventExit();
    }
}

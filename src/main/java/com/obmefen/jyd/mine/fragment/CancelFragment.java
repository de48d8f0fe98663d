/*
 * Shows the user's orders in a swipe-to-refresh list with paged loading, sending requests through
 * OrderModel and getting results back through OnHttpResponse and Error. initData resets to page
 * one, and setData fetches the page held in curPage. OnHttpResponse advances curPage only after a
 * successful, non-empty page, so a failure retries the same page. The "type" argument picks
 * between a PackageAdapter and an OrderAdapter, whose button callbacks send each order, by status,
 * to detail, refund, coupon or rebooking screens, or to a cancel confirmation. A successful cancel
 * or an ORDER_REFUND event reloads from page one.
 */
package com.obmefen.jyd.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.obmefen.jyd.booking.entity.FieldListEntity;
import com.obmefen.jyd.comcon.adapter.BaseAdapter;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.fragment.BaseFragment;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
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
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class CancelFragment extends BaseFragment implements HttpApiResponse,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * The list is wrapped in mLRecyclerViewAdapter, which supplies the load-more footer whose
     * state the paging code reads and sets.
     */
    LRecyclerView recylerview_home;
    SwipeRefreshLayout swipe_refresh;
    BaseAdapter orderAdapter = null;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Next page to request. It is 0 until initData sets it to 1, and it grows after each
     * successful, non-empty page. Comparing it with 1 tells first-page responses apart from
     * load-more ones.
     */
    private int curPage = 0;
    private View empty_view;
    private ImageView imgv_empty;
    private TextView tv_empty;
    private Button btn_reget;
    private static CancelFragment cancelFragment;
    /**
     * Read from the arguments in onCreateView. A value of 0 selects PackageAdapter and any other
     * value selects OrderAdapter with its button callbacks. It stays 0 when no arguments are set.
     */
    private int type;

    /**
     * Returns the same instance on every call, creating it only the first time, and replaces its
     * arguments each time. For example, getInstance(0) then getInstance(1) yields one fragment
     * whose type argument is 1.
     */
    public static synchronized CancelFragment getInstance(int type) {
        if (cancelFragment == null) {
            cancelFragment = new CancelFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        cancelFragment.setArguments(bundle);
        return cancelFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView. EventBus rejects registering the same
        // subscriber twice, so the two calls must stay balanced if either one moves.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all, null, false);
        recylerview_home = (LRecyclerView) view.findViewById(R.id.recylerview_home);
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        empty_view = view.findViewById(R.id.empty_view);
        initEmptyView(empty_view);
        // type must be read before init, because init picks the adapter from it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }

        init();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shared.getString("allorder", "");
        // The first page is requested only once the view exists, because initData uses
        // swipe_refresh, which onCreateView assigns.
        initData();
        Log.e("TAG", "=====AllFragment网络");
        Log.e("TAG", "=====AllFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    private void initData() {
        // The spinner shows until OnHttpResponse or Error clears it. Resetting curPage to 1 makes
        // the response replace the list rather than append to it.
        swipe_refresh.setRefreshing(true);
        curPage = 1;
        // The literal "6" is the first argument of every list request, here and in setData, and
        // the page number is passed as a string.
        new OrderModel(_this).getOrderList(this, "6", "" + curPage);
    }

    private void init() {
        swipe_refresh.setColorSchemeColors(this.getActivity().getResources().getColor(R.color.yellow_main));
        swipe_refresh.setOnRefreshListener(this);

        recylerview_home.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh is left to the surrounding SwipeRefreshLayout, so the list itself only
        // loads more.
        recylerview_home.setPullRefreshEnabled(false);
        recylerview_home.setLoadMoreEnabled(true);
        if(type==0){
            orderAdapter = new PackageAdapter(getActivity());
        }else {
            orderAdapter = new OrderAdapter(getActivity());
            ((OrderAdapter) orderAdapter).setOrderAction(new OrderAdapter.OrderAction() {
                @Override
                public void btnPayAction(View v, final Order order) {
                    //待付款
                    if ("0".equals(order.getStatus())) {
                        startActivity(new Intent(_this, OrderDetailActivity.class).putExtra("order", order));
                    } else if ("2".equals(order.getStatus())) {
                        startActivity(new Intent(_this, TestCouponsActivity.class).putExtra("order", order));
                    }
                }

                @Override
                public void btnRefundAction(View v, final Order order) {
                    // Status "2" opens the refund request screen and "6" opens the refund details;
                    // other statuses ignore the tap.
                    if ("2".equals(order.getStatus())) {
                        startActivity(new Intent(_this, RefundingActivity.class).putExtra("order", order));

                    } else if ("6".equals(order.getStatus())) {
                        //已退款
                        startActivity(new Intent(_this, RefundDetailActivity.class).putExtra("order", order));
                    }
                }

                @Override
                public void btnCancelAction(View v, final Order order) {
                    //待付款--取消订单
                    if ("0".equals(order.getStatus())) {
                        cancelOrder(order);
                        //其他状态--继续订场
                    } else {
                        // The order's sport and venue fields are copied into a FieldListEntity so
                        // the booking screens open the same venue. Order type "2" goes to field
                        // selection, "3" goes to field details, and other types do nothing.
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
        // The wrapper adds the load-more footer around whichever adapter was chosen, and the
        // footer states set elsewhere act on it.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(orderAdapter);
        recylerview_home.setAdapter(mLRecyclerViewAdapter);
        recylerview_home.setRefreshProgressStyle(-1);
        recylerview_home.setArrowImageView(R.drawable.arrows_down_double);
        recylerview_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 正在加载
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recylerview_home);
                // Skips the call while a page is already loading, so repeated scroll events don't
                // send duplicate requests for the same curPage.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }

                RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.Loading, null);
                setData();
            }

        });
    }


    private void setData() {

        // Requests curPage without resetting it. Because OnHttpResponse increments it after each
        // non-empty page, load-more after page 1 asks for page 2, then 3, and so on.
        new OrderModel(_this).getOrderList(this, "6", curPage + "");
    }

    /**
     * 订单取消
     */
    private void cancelOrder(final Order order) {
        // Nothing is sent until the user picks the sheet item; tapping outside the sheet or
        // pressing back doesn't dismiss it.
        new ActionSheetDialog(_this)
                .builder()
                .setTitle("你确定不要这个订单了吗？")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(
                        "不要这单了", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The result comes back through OnHttpResponse as an
                                // OrderCancelApi.
                                new OrderModel(_this).orderCancel(CancelFragment.this, order.getOrderId());

                            }
                        }).show();
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Responses are told apart by exact class, so each request type needs its own branch here.
        if (api.getClass().equals(OrderListApi.class)) {
            OrderListApi orderListApi = (OrderListApi) api;
            swipe_refresh.setRefreshing(false);
            // Starts as an empty list so the first-page reset paths below can clear the adapter
            // even when the request failed.
            ArrayList<Order> orderList = new ArrayList<>();
            // The list is shown first and hidden again only when page one turns out empty.
            recylerview_home.setVisibility(View.VISIBLE);
            if (orderListApi.orderListResponse.success) {
                orderList = orderListApi.orderListResponse.orderList;
                // Example: page 1 with 10 orders replaces the list and sets curPage to 2; the next
                // load-more, also with 10 orders, appends them and sets curPage to 3.
                if (orderList != null && orderList.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                    if (curPage == 1) {
                        orderAdapter.setDataList(orderList);
                    } else {
                        orderAdapter.addDataList(orderList);
                    }

                    RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                    recylerview_home.setNoMore(false);
                    curPage++;

                } else {
                    //重置状态条
                    if (curPage == 1) {
                        // An empty first page clears the list and shows the empty view. An empty
                        // later page keeps the rows and marks the footer as the end. Neither case
                        // changes curPage.
                        orderAdapter.setDataList(orderList);
                        empty_view.setVisibility(View.VISIBLE);
                        recylerview_home.setVisibility(View.GONE);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.TheEnd, null);
                    }
                }
            } else {
                //重置状态条
                if (curPage == 1) {
                    // An unsuccessful response never advances curPage, so the next load-more asks
                    // for the same page again; on page one the list is also cleared.
                    orderAdapter.setDataList(orderList);
                    //缺省页显示
                    empty_view.setVisibility(View.VISIBLE);
                    recylerview_home.setVisibility(View.GONE);
                }
                // The footer goes back to Normal whichever page failed, so onLoadMore's Loading
                // guard lets a new attempt through.
                RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                recylerview_home.setNoMore(false);
            }
        } else if (api.getClass().equals(OrderCancelApi.class)) {
            OrderCancelApi orderCancelApi = (OrderCancelApi) api;
            if (orderCancelApi.orderCancelResponse.success) {
                // A successful cancel reloads from page one so the list reflects the cancel; a
                // failed cancel changes nothing.
                initData();
            }
        }
    }

    @Override
    public void Error(HttpApi api) {
        if (api.getClass().equals(OrderListApi.class)) {
            // A list error stops the spinner, shows the empty view if it was page one, and keeps
            // curPage, so a retry fetches the same page. Errors from any other request are
            // ignored.
            swipe_refresh.setRefreshing(false);
            //缺省页显示
            if (curPage == 1) {
                empty_view.setVisibility(View.VISIBLE);
                recylerview_home.setVisibility(View.GONE);
            }
            RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // Called by EventBus only between onCreateView and onDestroyView. ORDER_REFUND reloads
        // from page one, and other event types are ignored.
        switch (messageEvent.TYPE) {
            //刷新订单
            case MessageEvent.ORDER_REFUND:
                initData();
                break;
        }
    }

    /**
     * json转对象
     */
    private ArrayList<Order> convertArrToList(JSONArray jsonArray) {
        ArrayList<Order> listOrder = new ArrayList<>();
        Order order;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject innerObj = jsonArray.getJSONObject(i);
                Gson gson = new Gson();
                Type type = new TypeToken<Order>() {
                }.getType();
                order = NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(innerObj), type);
                String status = order.getStatus();
                if ("0".equals(status) || "2".equals(status) || "4".equals(status) || "6".equals(status)) {
                    listOrder.add(order);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return listOrder;
    }

    @Override
    public void onRefresh() {
        // Resetting the footer first clears any TheEnd or Loading state left by load-more, so
        // paging works again after the refresh.
        RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        initData();
    }

    private void initEmptyView(View empty_view) {
        imgv_empty = (ImageView) empty_view.findViewById(R.id.imgv_empty);
        tv_empty = (TextView) empty_view.findViewById(R.id.tv_empty);
        btn_reget = (Button) empty_view.findViewById(R.id.btn_reget);
        // The retry button is hidden but still takes up its space in the empty view.
        btn_reget.setVisibility(View.INVISIBLE);
        btn_reget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        v.getId();
        NBSEventTraceEngine.onClickEventExit();
    }

}

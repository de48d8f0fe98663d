/*
 * Shows a paged list of orders fetched through OrderModel, with swipe-to-refresh reloading page 1
 * and a load-more footer asking for the next page. Every reply arrives in OnHttpResponse or Error,
 * which use curPage to choose between replacing the list, appending to it, or showing the empty
 * view. initData resets curPage to 1, and a non-empty successful page advances it, so setData
 * always asks for the page after the last one shown. The "type" argument picks the row adapter;
 * order rows route their buttons by status to detail, refund, cancel or booking screens, and a
 * confirmed cancel reloads from page 1.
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
public class UsedFragment extends BaseFragment implements HttpApiResponse, SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    /**
     * Holds the single instance that getInstance creates on first call and returns on every later
     * call.
     */
    private static UsedFragment usedFragment;
    LRecyclerView recylerview_home;
    SwipeRefreshLayout swipe_refresh;
    BaseAdapter orderAdapter = null;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * The page number the next list request asks for. It stays 0 until initData sets it to 1, and
     * a non-empty first page moves it to 2.
     */
    private int curPage = 0;
    private View empty_view;
    private ImageView imgv_empty;
    private TextView tv_empty;
    private Button btn_reget;
    /**
     * Copied from the arguments in onCreateView. 0 selects PackageAdapter; any other value selects
     * OrderAdapter with row button actions.
     */
    private int type;

    /**
     * One shared instance serves every caller, and each call replaces its arguments with the given
     * "type". Type is read only in onCreateView, so a new type takes effect on the next view
     * creation.
     */
    public static synchronized UsedFragment getInstance(int type) {
        if (usedFragment == null) {
            usedFragment = new UsedFragment();
        }
        Bundle args = new Bundle();
        args.putInt("type", type);
        usedFragment.setArguments(args);
        return usedFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each view creation registers once.
        // EventBus throws if an already-registered subscriber registers again.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all, null, false);
        recylerview_home = (LRecyclerView) view.findViewById(R.id.recylerview_home);
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);

        empty_view = view.findViewById(R.id.empty_view);
        initEmptyView(empty_view);

        // Must be read before init(), because init decides the adapter from type.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
        }

        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shared.getString("allorder", "");
        // Runs after onCreateView's init(), so the refresh layout and list are configured before
        // the first page is requested.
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
        // Setting curPage to 1 makes the reply replace the adapter's list instead of appending to
        // it.
        swipe_refresh.setRefreshing(true);
        curPage = 1;
        new OrderModel(_this).getOrderList(this, "4", String.valueOf(curPage));
    }

    private void init() {
        swipe_refresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.yellow_main));
        swipe_refresh.setOnRefreshListener(this);

        recylerview_home.setLayoutManager(new LinearLayoutManager(getActivity()));
        recylerview_home.setPullRefreshEnabled(false);
        recylerview_home.setLoadMoreEnabled(true);

        // With type 0 no OrderAction is set, so the status-based routing below applies only to
        // OrderAdapter rows.
        if (type == 0) {
            orderAdapter = new PackageAdapter(getActivity());
        } else {
            orderAdapter = new OrderAdapter(getActivity());
            ((OrderAdapter) orderAdapter).setOrderAction(new OrderAdapter.OrderAction() {
                @Override
                public void btnPayAction(View view, Order order) {
                    // Status "0" opens the order detail, status "2" opens the coupon screen, and
                    // any other status does nothing.
                    if ("0".equals(order.getStatus())) {
                        startActivity(new Intent(_this, OrderDetailActivity.class).putExtra(
                                "order", order));
                    } else if("2".equals(order.getStatus())){
                        startActivity(new Intent(_this, TestCouponsActivity.class).putExtra(
                                "order", order));
                    }
                }

                @Override
                public void btnRefundAction(View view, Order order) {
                  // Status "2" opens the refunding screen, status "6" opens the refund detail, and
                  // any other status does nothing.
                  if("2".equals(order.getStatus())){
                      startActivity(new Intent(_this,RefundingActivity.class).putExtra("order", order));
                  } else if("6".equals(order.getStatus())){
                      startActivity(new Intent(_this, RefundDetailActivity.class).putExtra("order", order));
                  }
                }

                @Override
                public void btnCancelAction(View view, Order order) {
                    // Status "0" asks to cancel. Any other status copies the sport and venue
                    // fields into a FieldListEntity and opens a booking screen chosen by order
                    // type: "2" opens the field selection, "3" opens the field details, and other
                    // types open nothing.
                    if ("0".equals(order.getStatus())) {
                        cancelOrder(order);
                    } else {
                        FieldListEntity fieldListEntity = new FieldListEntity();
                        fieldListEntity.sportId = order.getSportId();
                        fieldListEntity.venueId = order.getDepartId();
                        fieldListEntity.venueName = order.getVenueName();
                        fieldListEntity.sportName = order.getSportName();
                        if ("2".equals(order.getType())) {
                            FieldSelectActivity.actionStart(_this, fieldListEntity, "");
                        } else if ("3".equals(order.getType())) {
                            FieldDetailsActivity.actionStart(_this, fieldListEntity, 6, 0.0d, 0.0d);
                        }

                    }
                }
            });
        }

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(orderAdapter);
        recylerview_home.setAdapter(mLRecyclerViewAdapter);
        recylerview_home.setRefreshProgressStyle(-1);
        recylerview_home.setArrowImageView(R.drawable.arrows_down_double);

        recylerview_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips the request when the footer already shows Loading, so repeated scroll
                // triggers do not fetch the same page twice.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recylerview_home);
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.Loading, null);
                setData();
            }
        });
    }

    private void setData() {
        // Does not change curPage. The page number advances only in OnHttpResponse after a
        // non-empty successful page, so a failed page is requested again on the next load-more.
        new OrderModel(_this).getOrderList(this, "4", String.valueOf(curPage));
    }

    private void cancelOrder(final Order order) {
        // The request is sent only when the sheet item is tapped. The dialog cannot be dismissed
        // by back or by touching outside.
        new ActionSheetDialog(_this)
                .builder()
                .setTitle("你确定不要这个订单了吗？")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("不要这单了", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The reply comes back to OnHttpResponse as an OrderCancelApi.
                                new OrderModel(_this).orderCancel(UsedFragment.this, order.getOrderId());
                            }
                        }).show();
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        ArrayList<Order> orderList;
        // Compares exact classes, so a subclass of OrderListApi would not take this branch.
        if (api.getClass().equals(OrderListApi.class)) {
            swipe_refresh.setRefreshing(false);
            OrderListApi orderListApi = (OrderListApi) api;
            // Starts as an empty list so the failure branch below can clear the adapter with
            // setDataList.
            orderList = new ArrayList<>();
            recylerview_home.setVisibility(View.VISIBLE);
            if (orderListApi.orderListResponse.success) {
                orderList = orderListApi.orderListResponse.orderList;
                if (orderList != null && orderList.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                    // Example: after initData, curPage is 1 and the page replaces the list, then
                    // curPage becomes 2. The next load-more fetches page 2, which is appended, and
                    // curPage becomes 3.
                    if (curPage == 1) {
                        orderAdapter.setDataList(orderList);
                    } else {
                        orderAdapter.addDataList(orderList);
                    }
                    RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                    recylerview_home.setNoMore(false);
                    curPage++;
                } else {
                    // An empty first page clears the list and shows the empty view. An empty later
                    // page keeps the rows and marks the footer TheEnd.
                    if (curPage == 1) {
                        orderAdapter.setDataList(orderList);
                        recylerview_home.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.TheEnd, null);
                    }
                }
            } else {
                //页面加载失败
                if (curPage == 1) {
                    // On a failed first page the list is cleared to the empty orderList. The
                    // footer is reset to Normal either way so load-more can retry.
                    orderAdapter.setDataList(orderList);
                    recylerview_home.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
                RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                recylerview_home.setNoMore(false);
            }

        } else if (api.getClass().equals(OrderCancelApi.class)) {
            OrderCancelApi orderCancelApi = (OrderCancelApi) api;
            if (orderCancelApi.orderCancelResponse.success) {
                // A successful cancel reloads from page 1, so the list reflects the changed order.
                initData();
            }
        }
    }

    @Override
    public void Error(HttpApi api) {
        if (api.getClass().equals(OrderListApi.class)) {
            swipe_refresh.setRefreshing(false);
            // Only a failed first page swaps in the empty view. A failed later page keeps the rows
            // already shown. The footer goes back to Normal so load-more asks again.
            if (curPage == 1) {
                recylerview_home.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
            RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // No event type is handled here.
    }

    /**
     * Each element is serialized back to a JSON string and parsed by Gson into an Order. Only
     * orders with status "0", "2", "4" or "6" are kept. An element that throws is logged and
     * skipped, so the result can be shorter than the array.
     */
    private ArrayList<Order> convertArrToList(JSONArray array) {
        ArrayList<Order> orderList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject innerObj = array.getJSONObject(i);
                Gson gson = new Gson();
                // Built anew for each element. It yields the plain Order type for Gson.
                Type type = new TypeToken<Order>() {
                }.getType();
                String json = NBSJSONObjectInstrumentation.toString(innerObj);
                Order order = NBSGsonInstrumentation.fromJson(gson, json, type);
                String status = order.getStatus();
                if ("0".equals(status) || "2".equals(status) || "4".equals(status) || "6".equals(status)) {
                    orderList.add(order);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orderList;
    }

    @Override
    public void onRefresh() {
        // Clears a TheEnd or Loading footer before reloading, so load-more works again after the
        // list restarts at page 1.
        RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        initData();
    }

    /**
     * 空페이지 초기설정
     */
    private void initEmptyView(View view) {
        imgv_empty = (ImageView) view.findViewById(R.id.imgv_empty);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        btn_reget = (Button) view.findViewById(R.id.btn_reget);
        // INVISIBLE keeps the button's space in the empty-view layout while hiding it, unlike
        // GONE.
        btn_reget.setVisibility(View.INVISIBLE);
        btn_reget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler body for click tracing.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        v.getId();
        NBSEventTraceEngine.onClickEventExit();
    }
}

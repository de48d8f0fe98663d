/*
 * Shows a paged list of orders in a pull-to-refresh list, requesting pages through OrderModel and
 * taking the results in OnHttpResponse or Error as the HttpApiResponse callback. curPage is the
 * shared paging state: initData resets it to 1 so the first page replaces the rows, and each page
 * that returns rows advances it so the load-more listener's setData appends the next one. The type
 * argument given to getInstance picks the row adapter in init, and with OrderAdapter the row
 * buttons open detail, refund or booking screens or cancel the order. A successful cancel, and
 * pay, refund or new-order events from EventBus, reload from page one.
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
public class UsingFragment extends BaseFragment implements HttpApiResponse, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * One shared instance handed out by getInstance; each call replaces its arguments, so the type
     * from the latest call is the one read in onCreateView.
     */
    private static UsingFragment usingFragment;

    /**
     * 0 selects PackageAdapter in init and any other value selects OrderAdapter; it stays 0 when
     * no arguments were set.
     */
    private int type;

    LRecyclerView recylerview_home;
    SwipeRefreshLayout swipe_refresh;

    BaseAdapter orderAdapter = null;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    /**
     * Next page number to request; 1 means the list is being rebuilt. For example, after page 1
     * returns rows curPage becomes 2, so the next load-more asks for page "2".
     */
    private int curPage = 0;

    private View empty_view;
    private ImageView imgv_empty;
    private TextView tv_empty;
    private Button btn_reget;

    /**
     * The instance is created only on the first call; synchronized so two callers cannot each
     * create one before the field is set.
     */
    public static synchronized UsingFragment getInstance(int type) {
        if (usingFragment == null) {
            usingFragment = new UsingFragment();
        }
        Bundle args = new Bundle();
        args.putInt("type", type);
        usingFragment.setArguments(args);

        return usingFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all, null, false);
        recylerview_home = (LRecyclerView) view.findViewById(R.id.recylerview_home);
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        empty_view = view.findViewById(R.id.empty_view);
        initEmptyView(empty_view);

        // type must be read before init(), which picks the adapter from it.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
        }

        init();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shared.getString("allorder", "");
        // The first load starts only once the views exist, because the response handlers touch
        // swipe_refresh, the list and the empty view.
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
        // The spinner stays on until OnHttpResponse or Error turns it off.
        swipe_refresh.setRefreshing(true);
        curPage = 1;
        // 从第一页加载订单列表
        // The same "2" argument is passed here and in setData, whatever the value of type.
        new OrderModel(_this).getOrderList(UsingFragment.this, "2", curPage + "");
    }

    private void init() {
        swipe_refresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.yellow_main));
        swipe_refresh.setOnRefreshListener(this);

        recylerview_home.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list's own pull refresh is off because SwipeRefreshLayout handles pulling; the list
        // only supplies the load-more footer.
        recylerview_home.setPullRefreshEnabled(false);
        recylerview_home.setLoadMoreEnabled(true);
        // Only the OrderAdapter branch gets button actions; PackageAdapter rows get none here.
        if(type == 0){
            orderAdapter = new PackageAdapter(getActivity());
        }else {
            orderAdapter = new OrderAdapter(getActivity());
            ((OrderAdapter) orderAdapter).setOrderAction(new OrderAdapter.OrderAction() {
                @Override
                public void btnPayAction(View view, Order order) {
                    // Pay button: status "0" opens OrderDetailActivity and "2" opens
                    // TestCouponsActivity, each with the order as an extra; any other status does
                    // nothing.
                    if ("0".equals(order.getStatus())) {
                        startActivity(new Intent(_this, OrderDetailActivity.class)
                                .putExtra("order", order));
                    } else if ("2".equals(order.getStatus())) {
                        startActivity(new Intent(_this, TestCouponsActivity.class)
                                .putExtra("order", order));
                    }
                }

                @Override
                public void btnRefundAction(View view, Order order) {
                    // Refund button: status "2" opens RefundingActivity and "6" opens
                    // RefundDetailActivity; other statuses do nothing.
                    if ("2".equals(order.getStatus())) {
                        startActivity(new Intent(_this, RefundingActivity.class)
                                .putExtra("order", order));
                    } else if ("6".equals(order.getStatus())) {
                        startActivity(new Intent(_this, RefundDetailActivity.class)
                                .putExtra("order", order));
                    }
                }

                @Override
                public void btnCancelAction(View view, final Order order) {
                    // Status "0" goes through the confirmation sheet; any other status builds a
                    // FieldListEntity from the order's sport and venue fields to book again. Order
                    // type "2" opens field selection, "3" opens field details, and other types
                    // open nothing.
                    if ("0".equals(order.getStatus())) {
                        cancelOrder(order);
                    } else {
                        FieldListEntity entity = new FieldListEntity();
                        entity.sportId = order.getSportId();
                        entity.venueId = order.getDepartId();
                        entity.venueName = order.getVenueName();
                        entity.sportName = order.getSportName();
                        if ("2".equals(order.getType())) {//跳到场地选择界面
                            FieldSelectActivity.actionStart(_this, entity,"");
                        } else if ("3".equals(order.getType())) {//跳到场地详情界面
                            FieldDetailsActivity.actionStart(_this, entity, 6, 0.0, 0.0);
                        }
                    }
                }
            });
        }
        // The wrapping adapter supplies the footer whose state RecyclerViewStateUtils switches
        // between Normal, Loading and TheEnd.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(orderAdapter);
        recylerview_home.setAdapter(mLRecyclerViewAdapter);
        recylerview_home.setRefreshProgressStyle(-1); //设置下拉刷新Progress的样式
        recylerview_home.setArrowImageView(R.drawable.arrows_down_double); //设置下拉刷新箭头

        recylerview_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer state works as the in-flight guard: while it is Loading, another
                // scroll to the end sends no second request. It is set back to Normal or TheEnd in
                // OnHttpResponse or Error.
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
     * 加载下一页
     */
    private void setData() {
        // curPage already points past the last page loaded, because OnHttpResponse advanced it, so
        // no increment is needed here.
        new OrderModel(_this).getOrderList(UsingFragment.this, "2", curPage + "");
    }

    /**
     * 取消订单
     *
     * @param order
     */
    private void cancelOrder(final Order order) {
        // setCancelable(false) and setCanceledOnTouchOutside(false) stop the sheet closing on back
        // press or an outside touch. Only the sheet item sends the cancel request, whose result
        // comes back in OnHttpResponse as an OrderCancelApi.
        new ActionSheetDialog(_this).builder()
                .setTitle("你确定不要这个订单了吗？")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("不要这单了", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                new OrderModel(_this).orderCancel(UsingFragment.this, order.getOrderId());
                            }
                        }).show();
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // The classes are compared exactly, so a subclass of either API class matches neither
        // branch.
        if (api.getClass().equals(OrderListApi.class)) {
            swipe_refresh.setRefreshing(false);
            OrderListApi orderListApi = (OrderListApi) api;
            // Starts empty so that a failed response still clears the rows through setDataList on
            // page 1.
            ArrayList<Order> orderList = new ArrayList<>();

            // The list is shown first so that a page with rows after an earlier empty state
            // becomes visible again; the empty branches hide it once more.
            recylerview_home.setVisibility(View.VISIBLE);
            if (orderListApi.orderListResponse.success) {
                orderList = orderListApi.orderListResponse.orderList;
                if (orderList != null && orderList.size() > 0) {
                    empty_view.setVisibility(View.GONE);

                    // Page 1 replaces the rows and later pages append. curPage advances only in
                    // this branch, so an empty or failed page leaves it on the same number and the
                    // next request retries that page.
                    if (curPage == 1) {
                        orderAdapter.setDataList(orderList);
                    } else {
                        orderAdapter.addDataList(orderList);
                    }
                    RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                    recylerview_home.setNoMore(false);
                    curPage++;
                } else {
                    // An empty first page clears the rows and shows the empty view. An empty later
                    // page sets the footer to TheEnd, which stops load-more until onRefresh resets
                    // it.
                    if (curPage == 1) {
                        orderAdapter.setDataList(orderList);

                        empty_view.setVisibility(View.VISIBLE);
                        recylerview_home.setVisibility(View.GONE);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.TheEnd, null);
                    }
                }
            } else {
                // A failed response on page 1 clears the list and shows the empty view. On any
                // page the footer returns to Normal, so scrolling to the end tries again.
                if (curPage == 1) {
                    orderAdapter.setDataList(orderList);

                    empty_view.setVisibility(View.VISIBLE);
                    recylerview_home.setVisibility(View.GONE);
                }
                RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                recylerview_home.setNoMore(false);
            }

        }else if (api.getClass().equals(OrderCancelApi.class)){
            OrderCancelApi orderCancelApi = (OrderCancelApi) api;
            // Only a successful cancel reloads from page 1; a failed one leaves the list as it is.
            if(orderCancelApi.orderCancelResponse.success){
                initData();
            }
        }
    }

    @Override
    public void Error(HttpApi api) {
        if (api.getClass().equals(OrderListApi.class)) {
            swipe_refresh.setRefreshing(false);
            // Only a failed first page switches to the empty view; a failed later page leaves the
            // rows already loaded in place. The footer goes back to Normal so load-more asks again.
            if (curPage == 1) {
                empty_view.setVisibility(View.VISIBLE);
                recylerview_home.setVisibility(View.GONE);
            }
            RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        }
    }

    /**
     * 事件总线
     *
     * @param event
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // All three handled event types run the same reload from page 1; any other type is
        // ignored.
        switch (event.TYPE) {
            case MessageEvent.PAYCOMPLETE:
                initData();
                break;
            case MessageEvent.ORDER_REFUND:
                initData();
                break;
            case MessageEvent.ORDER_GENERATE:
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Parses each array element into an Order with Gson and keeps only statuses "0", "2", "4" and
     * "6". An element that fails to parse is printed and skipped, so the result can be shorter
     * than the array; an empty array gives an empty list.
     */
    private ArrayList<Order> convertArrToList(JSONArray array) {
        ArrayList<Order> listOrder = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            try {
                final JSONObject item = array.getJSONObject(i);
                Gson gson = new Gson();
                // The anonymous TypeToken subclass yields the Type for Order that fromJson needs.
                Type type = new TypeToken<Order>() {
                }.getType();

                String json = NBSJSONObjectInstrumentation.toString(item);
                Order order = NBSGsonInstrumentation.fromJson(gson, json, type);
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
        // The footer is reset first so that a TheEnd left from earlier paging does not block
        // load-more after the refresh.
        RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        initData();
    }

    /**
     * 初始化无数据时的desc
     *
     * @param parent
     */
    private void initEmptyView(View parent) {
        imgv_empty = (ImageView) parent.findViewById(R.id.imgv_empty);
        tv_empty = (TextView) parent.findViewById(R.id.tv_empty);
        btn_reget = (Button) parent.findViewById(R.id.btn_reget);
        // INVISIBLE rather than GONE keeps the button's space in the empty layout, and its click
        // listener is still attached below.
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

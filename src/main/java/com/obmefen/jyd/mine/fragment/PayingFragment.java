/*
 * Shows the user's orders in a swipe-to-refresh list that loads more rows as the user scrolls,
 * with an empty view for when there is nothing to show. The list, the empty view and the "type"
 * argument are set up in onCreateView, and the first page is fetched in onViewCreated. Each page
 * is requested through OrderModel with this fragment as the HttpApiResponse, and OnHttpResponse or
 * Error then updates the adapter, the footer and curPage. Row buttons lead to other screens or to
 * a cancel request, and EventBus messages about payment, cancellation or new orders reload the
 * list from page 1.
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
public class PayingFragment extends BaseFragment implements HttpApiResponse, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    LRecyclerView recylerview_home;
    SwipeRefreshLayout swipe_refresh;
    private View empty_view;
    private ImageView imgv_empty;
    private TextView tv_empty;
    private Button btn_reget;
    BaseAdapter orderAdapter = null;
    LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Holds the page number to request next. It is 0 until initData sets it to 1, and each
     * successful non-empty page moves it up by one: page 1 returns rows, so the next load-more
     * asks for page 2.
     */
    private int curPage = 0;
    private int type;

    private static PayingFragment payingFragment;

    /**
     * Hands back one shared instance, creating it on the first call. Each call replaces that
     * instance's arguments with a Bundle holding only the given type.
     */
    public static synchronized PayingFragment getInstance(int type) {
        if (payingFragment == null) {
            payingFragment = new PayingFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        payingFragment.setArguments(bundle);
        return payingFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each view creation registers once;
        // EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all, null, false);
        recylerview_home = (LRecyclerView) view.findViewById(R.id.recylerview_home);
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        empty_view = view.findViewById(R.id.empty_view);
        initEmptyView(empty_view);
        // type must be read before init(), because init picks the adapter from it.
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

        // The views built in onCreateView must exist before this point, since initData starts the
        // refresh spinner.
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
        swipe_refresh.setRefreshing(true);
        curPage = 1;
        // The first argument is always "0" here and in setData, whatever type is; only the page
        // number changes.
        new OrderModel(_this).getOrderList(this, "0", String.valueOf(curPage));
    }


    private void init() {
        swipe_refresh.setColorSchemeColors(getActivity().getResources().
                getColor(R.color.yellow_main));
        swipe_refresh.setOnRefreshListener(this);
        recylerview_home.setLayoutManager(new LinearLayoutManager(getActivity()));
        recylerview_home.setPullRefreshEnabled(false);
        recylerview_home.setLoadMoreEnabled(true);
        // A type of 0 gets a PackageAdapter with no row actions. Any other value gets an
        // OrderAdapter whose buttons are wired below.
        if (type == 0) {
            orderAdapter = new PackageAdapter(getActivity());
        } else {
            orderAdapter = new OrderAdapter(getActivity());
            ((OrderAdapter) orderAdapter).setOrderAction(new OrderAdapter.OrderAction() {
                @Override
                public void btnPayAction(View view, Order order) {

                    // Statuses other than "0" and "2" do nothing on this button.
                    if ("0".equals(order.getStatus())) {
                        startActivity(new Intent(_this, OrderDetailActivity.class).putExtra("order", order));
                    } else if ("2".equals(order.getStatus())) {
                        startActivity(new Intent(_this, TestCouponsActivity.class).putExtra("order", order));
                    }
                }

                @Override
                public void btnRefundAction(View view, Order order) {
                    if ("2".equals(order.getStatus())) {
                        startActivity(new Intent(_this, RefundingActivity.class).putExtra("order", order));
                    } else if ("6".equals(order.getStatus())) {
                        startActivity(new Intent(_this, RefundDetailActivity.class).putExtra("order", order));
                    }
                }

                @Override
                public void btnCancelAction(View view, Order order) {
                    // A "0" order asks to be cancelled. Any other status reopens booking for the
                    // same sport and venue: order type "2" goes to field selection, "3" to field
                    // details, and other types do nothing.
                    if ("0".equals(order.getStatus())) {
                        cancelOrder(order);
                    } else {
                        FieldListEntity entity = new FieldListEntity();
                        entity.sportId = order.getSportId();
                        // The venue id is taken from the order's depart id.
                        entity.venueId = order.getDepartId();
                        entity.venueName = order.getVenueName();
                        entity.sportName = order.getSportName();
                        if ("2".equals(order.getType())) {
                            FieldSelectActivity.actionStart(_this, entity, "");
                        } else if ("3".equals(order.getType())) {
                            FieldDetailsActivity.actionStart(_this, entity, 6, 0.0, 0.0);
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
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recylerview_home);
                // Stops a second request for the same page while one is still loading. The footer
                // leaves Loading only when OnHttpResponse or Error resets it.
                if (state == LoadingFooter.State.Loading) {
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.Loading, null);
                setData();

            }
        });
    }

    private void setData() {
        // Asks for curPage as it stands. After a successful page it already points at the next
        // page, so it is not increased here.
        new OrderModel(_this).getOrderList(this, "0", String.valueOf(curPage));
    }

    private void cancelOrder(final Order order) {
        // The dialog cannot be dismissed by touch or back, so the only way out is its sheet item
        // or the dialog's own cancel control.
        new ActionSheetDialog(_this).builder()
                .setTitle("你确定不要这个订单了吗？")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("不要这单了", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // PayingFragment.this is passed because plain this here would be
                                // the click listener, not the HttpApiResponse.
                                new OrderModel(_this).orderCancel(PayingFragment.this, order.getOrderId());
                            }
                        }).show();
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Responses are told apart by exact class, so a subclass of either API class would match
        // neither branch.
        if (api.getClass().equals(OrderListApi.class)) {
            swipe_refresh.setRefreshing(false);
            OrderListApi orderListApi = (OrderListApi) api;
            ArrayList<Order> orderList = new ArrayList<>();
            recylerview_home.setVisibility(View.VISIBLE);
            if (orderListApi.orderListResponse.success) {
                orderList = orderListApi.orderListResponse.orderList;
                if (orderList != null && orderList.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                    // Page 1 replaces the rows, which also drops stale data after a refresh. Later
                    // pages are appended.
                    if (curPage == 1) {
                        orderAdapter.setDataList(orderList);
                    } else {
                        orderAdapter.addDataList(orderList);
                    }
                    RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                    recylerview_home.setNoMore(false);
                    curPage++;
                } else {
                    // An empty first page shows the empty view. An empty later page marks the
                    // footer TheEnd, and curPage is not increased.
                    if (curPage == 1) {
                        orderAdapter.setDataList(orderList);
                        recylerview_home.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.TheEnd, null);
                    }
                }
            } else {
                // A failed response leaves curPage unchanged, so the next load-more asks for the
                // same page again.
                if (curPage == 1) {
                    orderAdapter.setDataList(orderList);
                    recylerview_home.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
                RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                recylerview_home.setNoMore(false);
            }
        } else if (api.getClass().equals(OrderCancelApi.class)) {
            OrderCancelApi orderCancelApi = (OrderCancelApi) api;
            // On success, the posted ORDER_CANCEL also reaches this fragment's own onMessageEvent,
            // which reloads the list from page 1. Nothing is posted when the cancel fails.
            if (orderCancelApi.orderCancelResponse.success) {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.TYPE = MessageEvent.ORDER_CANCEL;
                EventBus.getDefault().post(messageEvent);
            }
        }
    }

    @Override
    public void Error(HttpApi api) {
        if (api.getClass().equals(OrderListApi.class)) {
            swipe_refresh.setRefreshing(false);
            // Failures on later pages leave the loaded rows visible. Only a first-page failure
            // switches to the empty view. The footer goes back to Normal so load-more asks again.
            if (curPage == 1) {
                recylerview_home.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
            RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Each of the three message types restarts from page 1, while the rows already shown stay
        // until the new first page replaces them.
        switch (event.TYPE) {
            case MessageEvent.PAYCOMPLETE:
            case MessageEvent.ORDER_CANCEL:
            case MessageEvent.ORDER_GENERATE:
                initData();
                break;
        }
    }

    /**
     * Turns each JSON object in the array into an Order through Gson. An item that throws while it
     * is read or parsed is logged and skipped, and the loop goes on with the rest.
     */
    private ArrayList<Order> convertArrToList(JSONArray array) {
        ArrayList<Order> orders = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject item = array.getJSONObject(i);
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<Order>() {
                }.getType();
                String json = NBSJSONObjectInstrumentation.toString(item);
                Order order = NBSGsonInstrumentation.fromJson(gson, json, type);
                String status = order.getStatus();
                // only orders with status 0, 2, 4 or 6 are kept
                if ("0".equals(status) || "2".equals(status) || "4".equals(status)|| "6".equals(status)){
                    orders.add(order);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orders;
    }
    @Override
    public void onRefresh() {
        // Resets the footer first, so that a list marked TheEnd by an earlier empty page can load
        // more again after refreshing.
        RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        initData();
    }


    private void initEmptyView(View emptyview) {
        imgv_empty = (ImageView) emptyview.findViewById(R.id.imgv_empty);
        tv_empty = (TextView) emptyview.findViewById(R.id.tv_empty);
        btn_reget = (Button) emptyview.findViewById(R.id.btn_reget);
        // INVISIBLE hides the retry button but keeps its space in the layout.
        btn_reget.setVisibility(View.INVISIBLE);
        btn_reget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the click handling for that library's event
        // tracing.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_reget:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

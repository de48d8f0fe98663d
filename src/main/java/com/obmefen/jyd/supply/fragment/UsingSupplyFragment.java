/*
 * Lists supply records requested with list type "0" and pages through them. onViewCreated builds
 * the swipe refresh and the load-more list before it requests the first page. A pull down resets
 * to page 1, and reaching the end of the list requests the page numbered by curPage.
 * OnHttpResponse and Error receive every answer: they turn off the spinner, set or append the
 * adapter's rows and move the footer between loading, normal and end. curPage advances only when a
 * page returns at least one row.
 */
package com.obmefen.jyd.supply.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.fragment.BaseFragment;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.mine.entity.SupplyRecord;
import com.obmefen.jyd.supply.activity.ExchangeScheduleActivity;
import com.obmefen.jyd.supply.activity.SupplyDetailActivity;
import com.obmefen.jyd.supply.adapter.MySupplyAdapter;
import com.obmefen.jyd.supply.entity.SupplyCodeListApi;
import com.obmefen.jyd.supply.entity.SupplyCodeListResponse;
import com.obmefen.jyd.supply.model.SupplyModel;

import java.util.ArrayList;

/**
 * 可用提货码
 */
public class UsingSupplyFragment extends BaseFragment implements HttpApiResponse,SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener {


    /**
     * Shared instance kept for getInstance; onDestroy sets it back to null, so the next call
     * builds a new fragment.
     */
    private static UsingSupplyFragment mUsingSupplyFragment;

    private SwipeRefreshLayout swipe_refresh;
    private LRecyclerView recylerview_home;
    private MySupplyAdapter supplyAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Page sent with the next request. A value of 1 makes the next answer replace the rows rather
     * than append to them.
     */
    private int curPage;

    /**
     * One shared instance serves every caller until it is destroyed. It is created on first use,
     * and the lock keeps two threads from each creating one.
     */
    public static synchronized UsingSupplyFragment getInstance() {
        if (mUsingSupplyFragment == null) {
            mUsingSupplyFragment = new UsingSupplyFragment();
        }
        return mUsingSupplyFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance is let go with its activity, so its views and adapter are not kept.
        mUsingSupplyFragment = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater supplyLayoutInflater = LayoutInflater.from(getActivity());

        // The inflated view has no parent yet. Its children are looked up at once, because init
        // and the first request run against these fields.
        View supplyview = supplyLayoutInflater.inflate(R.layout.fragment_allsupply, null, false);
        
        initView(supplyview);

        return supplyview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData shows the spinner and starts a request whose answer needs the
        // adapter built in init.
        init();
        initData();
    }

    private void initData() {
        swipe_refresh.setRefreshing(true);
        curPage = 1;

        // Requests list type "0" and the page number as a string; OnHttpResponse or Error reports
        // back to this fragment.
        new SupplyModel(_this).getSupplyCodeList(this, "0", String.valueOf(curPage));
    }

    private void initView(View view) {
        recylerview_home = (LRecyclerView) view.findViewById(R.id.recylerview_home);
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
    }

    private void init() {
        swipe_refresh.setOnRefreshListener(this);
        swipe_refresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.yellow_main));

        recylerview_home.setLayoutManager(new LinearLayoutManager(_this));
        // Pull-to-refresh inside the list is disabled, because the surrounding SwipeRefreshLayout
        // calls onRefresh.
        recylerview_home.setPullRefreshEnabled(false);
        recylerview_home.setLoadMoreEnabled(true);

        supplyAdapter = new MySupplyAdapter(_this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(supplyAdapter);
        recylerview_home.setAdapter(mLRecyclerViewAdapter);
        recylerview_home.setRefreshProgressStyle(-1);
        recylerview_home.setArrowImageView(R.drawable.arrows_down_double);
        recylerview_home.setOnLoadMoreListener(this);

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The tap position is used directly as an index into the adapter's list.
                SupplyRecord supplyRecord = (SupplyRecord) supplyAdapter.getDataList().get(position);

                // Type "3" opens the detail screen and type "2" the schedule screen. A null or
                // other type opens nothing.
                if ("3".equals(supplyRecord.getExchangeType())) {
                    SupplyDetailActivity.actionStart(_this, supplyRecord);
                } else if ("2".equals(supplyRecord.getExchangeType())) {
                    ExchangeScheduleActivity.actionStart(_this, supplyRecord);
                }
            }
        });
    }

    @Override
    public void OnHttpResponse(HttpApi httpApi) {
        if (httpApi.getClass().equals(SupplyCodeListApi.class)) {
            swipe_refresh.setRefreshing(false);

            SupplyCodeListApi supplyCodeListApi = (SupplyCodeListApi) httpApi;
            SupplyCodeListResponse supplyCodeListResponse = supplyCodeListApi.supplyCodeListResponse;
            // Empty default: when a first page fails, the list is set to no rows instead of
            // keeping the old ones.
            ArrayList<SupplyRecord> supplyRecordList = new ArrayList<>();

            if (supplyCodeListResponse.success) {
                supplyRecordList = supplyCodeListResponse.supplyRecordList;

                if (supplyRecordList != null && supplyRecordList.size() > 0) {
                    // Example: page 1 returns 5 rows, which replace the list, and curPage becomes
                    // 2. If page 2 then returns none, the footer shows the end and curPage stays
                    // 2.
                    if (curPage == 1) {
                        supplyAdapter.setDataList(supplyRecordList);
                    } else {
                        supplyAdapter.addDataList(supplyRecordList);
                    }

                    RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                    recylerview_home.setNoMore(false);
                    curPage++;
                } else {
                    if (curPage == 1) {
                        // With no rows on page 1, the adapter receives what came back, which may
                        // be an empty list or null from the response.
                        supplyAdapter.setDataList(supplyRecordList);
                    }
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.TheEnd, null);
                }
            } else {
                // A failed first page clears the list. A failed later page keeps its rows and
                // marks the end.
                if (curPage == 1) {
                    supplyAdapter.setDataList(supplyRecordList);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.TheEnd, null);
                }
            }

        }
    }

    @Override
    public void Error(HttpApi httpApi) {
        if (httpApi.getClass().equals(SupplyCodeListApi.class)) {
            swipe_refresh.setRefreshing(false);
            // A failed page leaves the footer out of Loading, so the next load-more asks again.
            RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void onRefresh() {
        // Puts the footer back to normal before reloading, so an end mark from a shorter earlier
        // list is cleared.
        RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        initData();
    }

    @Override
    public void onLoadMore() {
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recylerview_home);
        // Prevents a second request for the same page while the footer still shows one loading.
        if (state == LoadingFooter.State.Loading) {
            return;
        }

        RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.Loading, null);
        setData();
    }

    private void setData() {
        // Uses the current curPage without resetting it, so each successful page moves the next
        // request one page on.
        new SupplyModel(_this).getSupplyCodeList(this, "0", String.valueOf(curPage));
    }
}

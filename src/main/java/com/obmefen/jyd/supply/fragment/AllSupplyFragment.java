/*
 * Lists the user's exchange records page by page and opens a follow-up screen when a record is
 * tapped. Swipe-to-refresh reloads from page 1, and load-more fetches the next page. Each page is
 * requested through SupplyModel.getSupplyCodeList with "-1" and curPage, and the reply returns
 * through OnHttpResponse, which replaces the adapter's data for page 1 and appends it for later
 * pages. Opening the field list needs the sport type list: getCacheData reads it from the string
 * cached in shared and otherwise asks BookingModel. BookingModel's reply comes back through the
 * same OnHttpResponse and uses the record kept in supplyRecord.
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
import com.obmefen.jyd.booking.activity.FieldListActivity;
import com.obmefen.jyd.booking.entity.FieldTypeEntity;
import com.obmefen.jyd.booking.entity.FieldTypeListPostApi;
import com.obmefen.jyd.booking.entity.FieldTypeRespones;
import com.obmefen.jyd.booking.model.BookingModel;
import com.obmefen.jyd.comcon.constant.Constants;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AllSupplyFragment extends BaseFragment implements HttpApiResponse, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    private static AllSupplyFragment mAllSupplyFragment;

    /**
     * Lazily created, single shared instance. Every caller gets the same fragment until it is
     * destroyed, so its view fields belong to the most recently created view.
     */
    public static synchronized AllSupplyFragment getInstance() {
        if (mAllSupplyFragment == null) {
            mAllSupplyFragment = new AllSupplyFragment();
        }
        return mAllSupplyFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance is let go with its activity, so its views and adapter are not kept.
        mAllSupplyFragment = null;
    }

    private SwipeRefreshLayout swipe_refresh;
    private LRecyclerView recylerview_home;
    private MySupplyAdapter allSupplyAdapter;
    /**
     * Wraps allSupplyAdapter for LRecyclerView; item clicks are set on this wrapper, while data
     * goes to the inner adapter.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Page number the next request asks for: initData sets it to 1, and OnHttpResponse raises it
     * by one after each page that brings records.
     */
    private int curPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the framework adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_allsupply, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init needs the views found in onCreateView, and initData needs the adapter and listeners
        // from init, so this order is required.
        init();
        initData();
    }

    private void initData() {
        // The spinner stays on until OnHttpResponse or Error for the list call turns it off.
        swipe_refresh.setRefreshing(true);
        curPage = 1;
        new SupplyModel(_this).getSupplyCodeList(this, "-1", String.valueOf(curPage));
    }

    private void initView(View view) {
        recylerview_home = (LRecyclerView) view.findViewById(R.id.recylerview_home);
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
    }

    private void init() {
        swipe_refresh.setOnRefreshListener(this);
        swipe_refresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.yellow_main));

        recylerview_home.setLayoutManager(new LinearLayoutManager(_this));
        // The list's own pull-to-refresh is off; refreshing comes from the SwipeRefreshLayout,
        // which calls onRefresh.
        recylerview_home.setPullRefreshEnabled(false);
        recylerview_home.setLoadMoreEnabled(true);

        allSupplyAdapter = new MySupplyAdapter(_this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(allSupplyAdapter);
        recylerview_home.setAdapter(mLRecyclerViewAdapter);
        recylerview_home.setRefreshProgressStyle(-1);
        recylerview_home.setArrowImageView(R.drawable.arrows_down_double);

        recylerview_home.setOnLoadMoreListener(AllSupplyFragment.this);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast expects every item in the adapter's data list to be a SupplyRecord.
                SupplyRecord supplyRecord = (SupplyRecord) allSupplyAdapter.getDataList().get(position);
                // Type "3" opens SupplyDetailActivity, "2" opens ExchangeScheduleActivity and "1"
                // goes to the field list; any other type does nothing on tap.
                if ("3".equals(supplyRecord.getExchangeType())) {
                    SupplyDetailActivity.actionStart(_this, supplyRecord);
                } else if ("2".equals(supplyRecord.getExchangeType())) {
                    ExchangeScheduleActivity.actionStart(_this, supplyRecord);
                } else if ("1".equals(supplyRecord.getExchangeType())) {
                    getCacheData(supplyRecord);
                }
            }
        });
        // The adapter's action callback goes to the field list whatever the record's exchange
        // type.
        allSupplyAdapter.setSupplyActionInterface(new MySupplyAdapter.SupplyActionInterface() {
            @Override
            public void supplyAction(SupplyRecord supplyRecord) {
                getCacheData(supplyRecord);
            }
        });
    }

    @Override
    public void OnHttpResponse(HttpApi httpApi) {
        // Replies are told apart by exact class, so a subclass of either call would match neither
        // branch.
        if (httpApi.getClass().equals(SupplyCodeListApi.class)) {
            swipe_refresh.setRefreshing(false);
            SupplyCodeListResponse supplyCodeListResponse = ((SupplyCodeListApi) httpApi).supplyCodeListResponse;
            // Empty by default, so a failed page-1 reply hands the adapter an empty list.
            ArrayList<SupplyRecord> supplyRecordList = new ArrayList<>();
            if (supplyCodeListResponse.success) {
                // This can be null when the reply's data was JSON null, and the next check routes
                // that to the no-records branch.
                supplyRecordList = supplyCodeListResponse.supplyRecordList;
                if (supplyRecordList != null && supplyRecordList.size() > 0) {
                    // curPage still names the page just fetched: 1 means a fresh load, so the data
                    // is replaced, while later pages are appended.
                    if (curPage == 1) {
                        allSupplyAdapter.setDataList(supplyRecordList);
                    } else {
                        allSupplyAdapter.addDataList(supplyRecordList);
                    }
                    RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
                    recylerview_home.setNoMore(false);
                    // Example: page 1 brings ten records, curPage becomes 2, and the next
                    // load-more asks for page 2.
                    curPage++;
                } else {
                    // With no records, page 1 hands the adapter the empty list or null, and the
                    // footer shows the end. curPage stays put, so a later load-more repeats the
                    // same page number.
                    if (curPage == 1) {
                        allSupplyAdapter.setDataList(supplyRecordList);
                    }
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.TheEnd, null);
                }
            } else {
                // A failed reply hands page 1 an empty list; on a later page it only marks the
                // footer as ended, keeping the rows already shown.
                if (curPage == 1) {
                    allSupplyAdapter.setDataList(supplyRecordList);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.TheEnd, null);
                }
            }
        } else if (httpApi.getClass().equals(FieldTypeListPostApi.class)) {
            FieldTypeListPostApi fieldTypeListPostApi = (FieldTypeListPostApi) httpApi;
            if (fieldTypeListPostApi.fieldTypeResponse.success) {
                // The same preference write is made on the cached path, and the field list opens
                // with the tapped record's sport as it does there.
                editor.putInt("pay_pagetype", 0);
                editor.commit();
                fieldTypeEntityArrayList = fieldTypeListPostApi.fieldTypeResponse.arrayList;
                FieldTypeEntity typeentity = new FieldTypeEntity();
                typeentity.setCode(supplyRecord.getSportCode());
                typeentity.setName(supplyRecord.getSportName());
                typeentity.setId(supplyRecord.getSportId());
                FieldListActivity.actionStart(_this, typeentity, fieldTypeEntityArrayList);
            }
        }
    }

    @Override
    public void Error(HttpApi httpApi) {
        // Only the list call stops the spinner and lets load-more ask again; field-type errors
        // have no handling here.
        if (httpApi.getClass().equals(SupplyCodeListApi.class)) {
            swipe_refresh.setRefreshing(false);
            RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void onRefresh() {
        // Clears an end state left by an earlier pass before page 1 is fetched again.
        RecyclerViewStateUtils.setFooterViewState(recylerview_home, LoadingFooter.State.Normal);
        initData();
    }

    @Override
    public void onLoadMore() {
        // The Loading footer marks a request already in flight, so a second load-more is ignored
        // until the reply or error changes that state.
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recylerview_home);
        if (state == LoadingFooter.State.Loading) {
            return;
        }

        RecyclerViewStateUtils.setFooterViewState(getActivity(), recylerview_home, 1, LoadingFooter.State.Loading, null);
        setData();
    }

    private void setData() {
        // curPage as it stands already points at the next page, since OnHttpResponse raised it
        // after the last page with records.
        new SupplyModel(_this).getSupplyCodeList(this, "-1", String.valueOf(curPage));
    }

    private void getCacheData(SupplyRecord supplyRecord) {
        // Saved first, because the network branch reads it later in OnHttpResponse.
        this.supplyRecord = supplyRecord;
        // An empty or missing cache string sends the request to the network, and so does a cached
        // string that fails to parse, through the catch below.
        if (!shared.getString(Constants.SPORTSTYPELIST, "").isEmpty()) {
            // 从缓存中取出
            FieldTypeRespones respones = new FieldTypeRespones();
            try {
                respones.fromJson(new JSONObject(shared.getString(Constants.SPORTSTYPELIST, "")));
                fieldTypeEntityArrayList = respones.arrayList;
                editor.putInt("pay_pagetype", 0);
                editor.commit();
                FieldTypeEntity typeentity = new FieldTypeEntity();
                typeentity.setCode(supplyRecord.getSportCode());
                typeentity.setName(supplyRecord.getSportName());
                typeentity.setId(supplyRecord.getSportId());
                FieldListActivity.actionStart(_this, typeentity, fieldTypeEntityArrayList);
            } catch (JSONException e) {
                // On a parse failure the sport type list is fetched instead, and the reply
                // continues in OnHttpResponse.
                new BookingModel(_this).getFieldTypeList(this);
                e.printStackTrace();
            }

        } else {
            new BookingModel(_this).getFieldTypeList(this);
        }
    }

    /**
     * Sport type list from the cache or the network reply, passed whole to FieldListActivity.
     */
    ArrayList<FieldTypeEntity> fieldTypeEntityArrayList;

    /**
     * The record last tapped, whose sport the field list opens with once the network path replies.
     */
    SupplyRecord supplyRecord;

}

/*
 * Shows a column list page: a vertical list whose header holds a horizontal carousel, under a
 * title bar that fades in as the list scrolls. onCreateView binds the views and sets up the
 * scroll-driven fade. onViewCreated then wires the adapters, the header and item clicks, and
 * requests the column list through ColumnModel with this fragment as the callback. OnHttpResponse
 * fills the list adapter and builds the carousel adapter from the response. initView must run
 * before init, because init uses the view fields set there.
 */
package com.obmefen.jyd.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obmefen.jyd.R;
import com.obmefen.jyd.column.activity.Column2Activity;
import com.obmefen.jyd.column.adapter.CarouselOneAdapter;
import com.obmefen.jyd.comcon.fragment.BaseFragment;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.main.adapter.ColumnList2Adapter;
import com.obmefen.jyd.main.entity.CarouselOneEntity;
import com.obmefen.jyd.main.entity.ColumnDataEntity;
import com.obmefen.jyd.main.entity.ColumnListApi;
import com.obmefen.jyd.main.model.ColumnModel;
import com.obmefen.jyd.main.view.DecoratorRecyclerView;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;

/**
 * 专栏页面
 */

public class Column2Fragment extends BaseFragment implements HttpApiResponse, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    private LRecyclerView recylerview_home;
    private SwipeRefreshLayout swipe_refresh;
    private ColumnList2Adapter columnListAdapter;
    /**
     * Wraps columnListAdapter so that a header view and an item click listener can be attached;
     * the header is added through this wrapper, not through the inner adapter.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private View vHead;
    private DecoratorRecyclerView recyclerView;
    private CarouselOneAdapter carouselOneAdapter;


    /**
     * Holds the list from the last successful response; each new response replaces it rather than
     * merging into it.
     */
    ArrayList<ColumnDataEntity> columnDataEntityArrayList;
    private FrameLayout appbar_layout_top;
    private ImageView imgv_back;
    private TextView tv_title;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_column,null,false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void initView(View view) {
        initTitle(view);
        recylerview_home= (LRecyclerView) view.findViewById(R.id.recylerview_home);
        swipe_refresh= (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);


        // Scroll distance over which the title bar fades in: 220 dp in pixels, e.g. 440 px at
        // density 2.
        final int mIsShowTitleHeight = DensityUtil.dip2px(220);
        recylerview_home.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                int ScrollY = distanceY;
                // Zero or negative distance keeps the bar and title fully transparent.
                if (ScrollY <=0)
                {
                    appbar_layout_top.setBackgroundColor(Color.argb(0, 240, 127, 43));
                    tv_title.setTextColor(Color.argb(0, 255, 255, 255));
                }else if (ScrollY>0 && ScrollY<=mIsShowTitleHeight)
                {
                    // Alpha grows linearly with distance. With a 440 px threshold and distanceY
                    // 220, scale is 0.5 and alpha is 127.5, which the int cast truncates to 127.
                    float scale = (float) ScrollY / mIsShowTitleHeight;
                    float alpha = (255 * scale);
                    appbar_layout_top.setBackgroundColor(Color.argb((int) alpha, 240, 127, 43));
                    tv_title.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                }else
                {
                    // Past the threshold, both the bar and the title stay fully opaque.
                    appbar_layout_top.setBackgroundColor(Color.argb(255, 240, 127, 43));
                    tv_title.setTextColor(Color.argb(255, 255, 255, 255));
                }
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
    }

    private void initTitle(View view) {
        tv_title= (TextView) view.findViewById(R.id.tv_title);
        appbar_layout_top= (FrameLayout) view.findViewById(R.id.appbar_layout_top);
        tv_title.setText(R.string.column);
        // Both starting colors have alpha 0, matching the zero-distance branch, so the title bar
        // is hidden until the list scrolls.
        tv_title.setTextColor(Color.parseColor("#00ffffff"));
        appbar_layout_top.setBackgroundColor(Color.parseColor("#00f07f2b"));
        imgv_back= (ImageView) view.findViewById(R.id.imgv_back);
        // INVISIBLE hides the back button but keeps its space in the title layout.
        imgv_back.setVisibility(View.INVISIBLE);
    }


    private void init() {
        swipe_refresh.setOnRefreshListener(this);
        swipe_refresh.setColorSchemeColors(getActivity().getResources().getColor(R.color.yellow_main));



        recylerview_home.setLayoutManager(new LinearLayoutManager(_this));
        // Pull-to-refresh comes from swipe_refresh instead of the list's own header.
        recylerview_home.setPullRefreshEnabled(false);//关闭顶部刷新
        recylerview_home.setLoadMoreEnabled(false);//关闭底部加载
        columnListAdapter = new ColumnList2Adapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(columnListAdapter);
        recylerview_home.setAdapter(mLRecyclerViewAdapter);
        recylerview_home.setRefreshProgressStyle(-1);
        recylerview_home.setArrowImageView(R.drawable.arrows_down_double);
        recylerview_home.setOnLoadMoreListener(this);

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into the adapter's data list;
                // the id is turned into a String by concatenating it with an empty string.
                ColumnDataEntity columnDataEntity = (ColumnDataEntity) columnListAdapter.getDataList().get(position);
                Column2Activity.actionStart(_this,columnDataEntity.getId()+"",columnDataEntity.getName());

            }
        });


        //获取顶部Header
        vHead = LayoutInflater.from(getActivity()).inflate(
                R.layout.column_page_top, (ViewGroup) getActivity().findViewById(android.R.id.content),false);
        // The header is inflated against the content view only to obtain layout params
        // (attachToRoot is false); this horizontal list inside it shows the carousel.
        recyclerView = (DecoratorRecyclerView) vHead.findViewById(R.id.viewPagerColumn);
        // Passes the header's own container to the carousel list as its nested parent.
        recyclerView.setNestedpParent((ViewGroup) recyclerView.getParent());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //添加header
        mLRecyclerViewAdapter.addHeaderView(vHead);




        //获取专栏列表数据
        ColumnModel columnModel = new ColumnModel(getContext());
        // The result comes back through OnHttpResponse, because this fragment is passed as the
        // callback.
        columnModel.getColumnList(this);
    }



    @Override
    public void onRefresh() {
        // Only clears the refresh indicator after 1000 ms; no new request is made, so the list
        // keeps its current items.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                swipe_refresh.setRefreshing(false);
            }
        }, 1000);
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Compares exact classes, so a subclass of ColumnListApi would not match.
        if(api.getClass().equals(ColumnListApi.class)){
            ColumnListApi columnListApi = (ColumnListApi) api;
            if(columnListApi.columnListResponse.success){
                columnDataEntityArrayList = columnListApi.columnListResponse.columnDataEntityList;
                // A null list leaves the items already shown; a non-null one replaces them.
                if(columnDataEntityArrayList!=null){
                    columnListAdapter.clear();
                    columnListAdapter.addDataList(columnDataEntityArrayList);
                    columnListAdapter.notifyDataSetChanged();
                }
                ArrayList<CarouselOneEntity>  carouselOneEntityArrayList = columnListApi.columnListResponse.carouselOneEntities;
                if(carouselOneEntityArrayList!=null){
                    // A new carousel adapter is created on each successful response and replaces
                    // the one set before it.
                    carouselOneAdapter = new CarouselOneAdapter(getActivity());
                    recyclerView.setAdapter(carouselOneAdapter);
                    carouselOneAdapter.addDataList(carouselOneEntityArrayList);
                    carouselOneAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void Error(HttpApi api) {

    }



}

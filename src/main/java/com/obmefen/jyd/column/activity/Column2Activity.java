/*
 * Lists the articles of one classification under a horizontal carousel header, reusing the
 * fragment_column layout with refresh and load-more turned off. A single ColumnDetailsModel
 * request returns both the article list and the carousel items; OnHttpResponse fills the list
 * adapter and converts each carousel item into the card type the carousel adapter takes. Tapping
 * an article opens ColumnDetailActivity with the column host plus the article id as its URL.
 */
package com.obmefen.jyd.column.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.obmefen.jyd.R;
import com.obmefen.jyd.column.adapter.CarouselOneAdapter;
import com.obmefen.jyd.column.adapter.ColumnDetails2Adapter;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.main.entity.CarouselOneEntity;
import com.obmefen.jyd.main.entity.CarouselTopEntity;
import com.obmefen.jyd.main.entity.ColumnDetailsApi;
import com.obmefen.jyd.main.entity.ColumnDetailsEntity;
import com.obmefen.jyd.main.model.ColumnDetailsModel;
import com.obmefen.jyd.main.view.DecoratorRecyclerView;

import java.util.ArrayList;

/**
 * 专栏：一个分类的文章列表，顶部为轮播图
 */
public class Column2Activity extends BaseActivity implements HttpApiResponse {

	private ColumnDetails2Adapter columnDetails2Adapter;
	private CarouselOneAdapter carouselOneAdapter;

	/**
	 * classifyId selects what the request loads, and name becomes the screen title.
	 */
	public static void actionStart(Context context, String classifyId, String name) {
		Intent intent = new Intent(context, Column2Activity.class);
		intent.putExtra("classifyId", classifyId);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_column);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.appbar_layout_top).setBackgroundColor(getResources().getColor(R.color.yellow_main));
		findViewById(R.id.imgv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((SwipeRefreshLayout) findViewById(R.id.swipe_refresh)).setEnabled(false);

		LRecyclerView recyclerView = (LRecyclerView) findViewById(R.id.recylerview_home);
		recyclerView.setLayoutManager(new LinearLayoutManager(_this));
		// Pull-to-refresh and load-more are both off, so the single request in onCreate is the
		// only load.
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadMoreEnabled(false);
		columnDetails2Adapter = new ColumnDetails2Adapter(_this);
		LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(columnDetails2Adapter);
		recyclerView.setAdapter(lRecyclerViewAdapter);
		lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// A null entry in the list is skipped instead of opening an empty detail.
				ColumnDetailsEntity entity = columnDetails2Adapter.mDataList.get(position);
				if (entity != null) {
					// Passing the entity lets the detail screen take its title, text and image for
					// sharing.
					ColumnDetailActivity.actionStart(_this, HostService.columnhost + entity.getId(), entity);
				}
			}
		});

		// Inflated against the content view with attachToRoot false, so layout params are resolved
		// but the header is added only through addHeaderView.
		View vHead = LayoutInflater.from(_this).inflate(R.layout.column_page_top, (ViewGroup) findViewById(android.R.id.content), false);
		DecoratorRecyclerView carousel = (DecoratorRecyclerView) vHead.findViewById(R.id.viewPagerColumn);
		carousel.setNestedpParent((ViewGroup) carousel.getParent());
		carousel.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.HORIZONTAL, false));
		carouselOneAdapter = new CarouselOneAdapter(_this);
		carousel.setAdapter(carouselOneAdapter);
		lRecyclerViewAdapter.addHeaderView(vHead);

		new ColumnDetailsModel(_this).getColumnDetailsList(this, getIntent().getStringExtra("classifyId"));
	}

	@Override
	public void OnHttpResponse(HttpApi httpApi) {
		ColumnDetailsApi api = (ColumnDetailsApi) httpApi;
		// On failure only the message is shown and both adapters keep their current data.
		if (!api.columnDetailsResponse.success) {
			ToastUtils.show(_this, api.columnDetailsResponse.message);
			return;
		}
		columnDetails2Adapter.setDataList(api.columnDetailsResponse.columnDetailsEntityList);
		// 轮播图与分类页的卡片同样是图片和文章地址
		Gson gson = new Gson();
		ArrayList<CarouselOneEntity> cards = new ArrayList<>();
		for (CarouselTopEntity top : api.columnDetailsResponse.carouselTopEntityArrayList) {
			// Round-trips each top item through JSON with Gson, so fields with matching names copy
			// into a CarouselOneEntity and unmatched fields keep their defaults.
			cards.add(gson.fromJson(gson.toJson(top), CarouselOneEntity.class));
		}
		carouselOneAdapter.setDataList(cards);
	}

	@Override
	public void Error(HttpApi httpApi) {
		// Network errors only show the exception message; the list keeps whatever it held.
		ToastUtils.show(_this, httpApi.httpException.getMessage());
	}
}

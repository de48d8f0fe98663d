/*
 * Shows one classification's articles in a ListView with a Gallery carousel as its header, sending
 * two independent requests whose replies are told apart by api type. As the list scrolls, onScroll
 * records the first visible item's height in recordSp and sums the recorded heights above it to
 * estimate the scroll distance. That distance sets the title bar's alpha, so the bar fades in over
 * the first 300 pixels.
 */
package com.obmefen.jyd.column.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.column.ItemRecod;
import com.obmefen.jyd.column.adapter.CarouselTopAdapter;
import com.obmefen.jyd.column.adapter.ColumnDetailsAdapter;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.main.entity.CarouselTopApi;
import com.obmefen.jyd.main.entity.ColumnDetailsApi;
import com.obmefen.jyd.main.model.CarouselTopModel;
import com.obmefen.jyd.main.model.ColumnDetailsModel;

/**
 * 专栏（列表版）：顶部轮播图，下拉时标题栏渐显
 */
public class ColumnActivity extends BaseActivity implements HttpApiResponse, AbsListView.OnScrollListener {

	private ColumnDetailsAdapter columnDetailsAdapter;
	private CarouselTopAdapter carouselTopAdapter;
	private View appbar_layout_top;
	/**
	 * Height and top of items keyed by list position, including the header at 0; a position never
	 * seen as first visible counts as zero height.
	 */
	private SparseArray<ItemRecod> recordSp = new SparseArray<>();

	public static void actionStart(Context context, String classifyId, String name) {
		Intent intent = new Intent(context, ColumnActivity.class);
		intent.putExtra("classifyId", classifyId);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_column);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
		appbar_layout_top = findViewById(R.id.appbar_layout_top);
		findViewById(R.id.imgv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.lv_column);
		Gallery gallery = new Gallery(_this);
		carouselTopAdapter = new CarouselTopAdapter(_this);
		gallery.setAdapter(carouselTopAdapter);
		// The header is added before setAdapter, which older ListView versions require, and it
		// takes list position 0 in the scroll records.
		listView.addHeaderView(gallery);
		columnDetailsAdapter = new ColumnDetailsAdapter(_this);
		listView.setAdapter(columnDetailsAdapter);
		listView.setOnScrollListener(this);

		new CarouselTopModel(_this).getCarouselTopList(this);
		new ColumnDetailsModel(_this).getColumnDetailsList(this, getIntent().getStringExtra("classifyId"));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** 记下各项的高度与位置，算出列表已滚动的距离，标题栏随之由透明变为橙色 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = view.getChildAt(0);
		// There is no child while the list is empty or not yet laid out, so there is nothing to
		// measure.
		if (first == null) {
			return;
		}
		ItemRecod itemRecod = new ItemRecod();
		itemRecod.height = first.getHeight();
		itemRecod.top = first.getTop();
		// append keeps the latest measurement for a position, so an item whose height changes is
		// re-recorded.
		recordSp.append(firstVisibleItem, itemRecod);
		// Start from how far the first visible item has scrolled past the top, then add the
		// recorded heights of every position above it.
		int scrollY = -itemRecod.top;
		for (int i = 0; i < firstVisibleItem; i++) {
			ItemRecod before = recordSp.get(i);
			if (before != null) {
				scrollY += before.height;
			}
		}
		// Example: 150 pixels scrolled gives 150 * 255 / 300 = 127, about half opaque, with
		// integer division truncating; 300 or more caps at 255.
		int alpha = Math.min(255, scrollY * 255 / 300);
		appbar_layout_top.setBackgroundColor(Color.argb(alpha, 0xF0, 0x7F, 0x2B));
	}

	@Override
	public void OnHttpResponse(HttpApi httpApi) {
		if (httpApi instanceof CarouselTopApi) {
			CarouselTopApi api = (CarouselTopApi) httpApi;
			if (api.carouselTopResponse.success) {
				// A failed carousel reply is ignored silently, unlike a failed article reply.
				carouselTopAdapter.setDataList(api.carouselTopResponse.carouselTopEntityArrayList);
			}
			// Returning keeps the carousel reply from being cast to ColumnDetailsApi below.
			return;
		}
		ColumnDetailsApi api = (ColumnDetailsApi) httpApi;
		if (api.columnDetailsResponse.success) {
			columnDetailsAdapter.setDataList(api.columnDetailsResponse.columnDetailsEntityList);
		} else {
			ToastUtils.show(_this, api.columnDetailsResponse.message);
		}
	}

	@Override
	public void Error(HttpApi httpApi) {
		ToastUtils.show(_this, httpApi.httpException.getMessage());
	}
}

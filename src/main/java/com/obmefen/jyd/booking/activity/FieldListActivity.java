/*
 * Lists venues for one sport, paged and filtered by indoor/outdoor. onCreate picks the sport,
 * builds a horizontal sport bar and the venue list, and requests page 1. Choosing a sport, pulling
 * to refresh or cycling the indoor filter all go through loadFirstPage, which resets curPage;
 * scrolling to the end calls load for the next page. OnHttpResponse replaces the list on page 1,
 * appends on later pages, and advances curPage, so pages are requested as 1, 2, 3 in turn.
 */
package com.obmefen.jyd.booking.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.adapter.FieldListAdapter;
import com.obmefen.jyd.booking.adapter.SportsTypeListAdapter;
import com.obmefen.jyd.booking.entity.FieldListEntity;
import com.obmefen.jyd.booking.entity.FieldListPostApi;
import com.obmefen.jyd.booking.entity.FieldTypeEntity;
import com.obmefen.jyd.booking.model.BookingModel;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 场馆列表
 */
public class FieldListActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

	/**
	 * Both coordinates are reread from preferences in each onCreate and kept static, so they hold
	 * the values last loaded here; each defaults to "".
	 */
	public static String latL = "";

	public static String longL = "";

	/**
	 * Parallel to INDOOR_TEXT and indexed by the indoor field: 0 sends "" for all, 1 sends "1" for
	 * indoor, 2 sends "0" for outdoor.
	 */
	private static final String[] INDOOR = {"", "1", "0"};
	private static final String[] INDOOR_TEXT = {"全部", "室内", "室外"};

	private TextView tv_top_right;
	private LRecyclerView recylerview_field;
	private FieldListAdapter fieldListAdapter;
	private String sportId = "";
	private int indoor = 0;
	/**
	 * Page to request next; set to 1 after a reset and incremented after each successful reply.
	 */
	private int curPage = 1;

	public static void actionStart(Context context, FieldTypeEntity entity, ArrayList<FieldTypeEntity> list) {
		Intent intent = new Intent(context, FieldListActivity.class);
		intent.putExtra("entity", entity);
		intent.putExtra("list", list);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_list);
		SharedPreferences shared = getSharedPreferences(Constants.USER_INFOMATION, MODE_PRIVATE);
		latL = shared.getString(Constants.LATL, "");
		longL = shared.getString(Constants.LONGL, "");
		((TextView) findViewById(R.id.tv_top_title)).setText("场馆");
		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		tv_top_right.setText(INDOOR_TEXT[indoor]);
		tv_top_right.setOnClickListener(this);
		findViewById(R.id.imgv_top_back).setOnClickListener(this);

		// 没带运动（如补给页传来的空类型）时取列表里已选的一项，再没有就取第一项
		FieldTypeEntity entity = (FieldTypeEntity) getIntent().getSerializableExtra("entity");
		ArrayList<FieldTypeEntity> list = (ArrayList<FieldTypeEntity>) getIntent().getSerializableExtra("list");
		if (list == null) {
			list = new ArrayList<>();
		}
		// Order of choice: the passed sport's id, then the first list item flagged as selected,
		// then the first item; with an empty list and no id, sportId stays "".
		if (entity != null && !TextUtils.isEmpty(entity.id)) {
			sportId = entity.id;
		} else {
			for (FieldTypeEntity e : list) {
				if (e.isSelect && TextUtils.isEmpty(sportId)) {
					sportId = e.id;
				}
			}
			if (TextUtils.isEmpty(sportId) && list.size() > 0) {
				sportId = list.get(0).id;
			}
		}
		// Resyncs the flags so only items whose id equals sportId are highlighted, clearing any
		// that came in already selected.
		for (FieldTypeEntity e : list) {
			e.isSelect = sportId.equals(e.id);
		}

		RecyclerView rv_sports = (RecyclerView) findViewById(R.id.rv_sports);
		rv_sports.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.HORIZONTAL, false));
		SportsTypeListAdapter sportsAdapter = new SportsTypeListAdapter(_this, new SportsTypeListAdapter.SelectCallback() {
			@Override
			public void callback(FieldTypeEntity fieldTypeEntity) {
				sportId = fieldTypeEntity.id;
				loadFirstPage();
			}
		});
		sportsAdapter.setDataList(list);
		rv_sports.setAdapter(sportsAdapter);

		recylerview_field = (LRecyclerView) findViewById(R.id.recylerview_field);
		recylerview_field.setLayoutManager(new LinearLayoutManager(_this));
		fieldListAdapter = new FieldListAdapter(_this);
		recylerview_field.setAdapter(new LRecyclerViewAdapter(fieldListAdapter));
		recylerview_field.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadFirstPage();
			}
		});
		recylerview_field.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The footer shows the loading state before the request; the reply or Error resets
				// it.
				RecyclerViewStateUtils.setFooterViewState(recylerview_field, LoadingFooter.State.Loading);
				load();
			}
		});
		loadFirstPage();
	}

	private void loadFirstPage() {
		curPage = 1;
		// Reopens load-more in case the previous sport or filter had reached its end.
		recylerview_field.setNoMore(false);
		load();
	}

	private void load() {
		new BookingModel(_this).getFieldList(this, sportId, longL, latL, INDOOR[indoor], curPage);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgv_top_back) {
			finish();
		} else if (v.getId() == R.id.tv_top_right) {
			// 全部 → 室内 → 室外
			indoor = (indoor + 1) % INDOOR.length;
			tv_top_right.setText(INDOOR_TEXT[indoor]);
			loadFirstPage();
		}
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// This page issues only the field-list request, so every reply is this type.
		FieldListPostApi postApi = (FieldListPostApi) api;
		recylerview_field.refreshComplete();
		if (!postApi.respose.success) {
			ToastUtils.show(_this, postApi.respose.message);
			return;
		}
		ArrayList<FieldListEntity> list = postApi.respose.fieldListEntities;
		// curPage still holds the page just requested, because it is advanced only below.
		if (curPage == 1) {
			fieldListAdapter.setDataList(list);
		} else {
			fieldListAdapter.addDataList(list);
		}
		curPage++;
		// An empty page ends paging: after pages 1 and 2 return items, an empty page 3 sets
		// no-more and the TheEnd footer.
		recylerview_field.setNoMore(list.isEmpty());
		RecyclerViewStateUtils.setFooterViewState(recylerview_field, list.isEmpty() ? LoadingFooter.State.TheEnd : LoadingFooter.State.Normal);
	}

	@Override
	public void Error(HttpApi api) {
		// Stops the refresh spinner and restores the footer; curPage was not advanced, so a later
		// scroll requests the same page again.
		recylerview_field.refreshComplete();
		RecyclerViewStateUtils.setFooterViewState(recylerview_field, LoadingFooter.State.Normal);
		ToastUtils.show(_this, api.httpException.getMessage());
	}
}

/*
 * Shows the sport types in a four-column grid. onCreate sets up the list and requests the types.
 * OnHttpResponse fills the adapter on success or passes the response to fail otherwise.
 */
package com.obmefen.jyd.booking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.adapter.FieldTypeGridViewAdapter;
import com.obmefen.jyd.booking.entity.FieldTypeListPostApi;
import com.obmefen.jyd.booking.model.BookingModel;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;

/**
 * 选择运动：运动类型宫格，点一项打开该运动的场馆列表（FieldTypeGridViewAdapter 随即关闭本页）
 */
public class FieldTypeActivity extends BaseActivity implements HttpApiResponse {

	private FieldTypeGridViewAdapter adapter;

	public static void actionStart(Context context) {
		context.startActivity(new Intent(context, FieldTypeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_type);
		((TextView) findViewById(R.id.tv_top_title)).setText("选择运动");
		findViewById(R.id.imgv_top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RecyclerView rv_type = (RecyclerView) findViewById(R.id.rv_type);
		rv_type.setLayoutManager(new GridLayoutManager(_this, 4));
		// The adapter receives this activity, the page it closes after opening a venue list.
		adapter = new FieldTypeGridViewAdapter(this);
		rv_type.setAdapter(adapter);
		new BookingModel(_this).getFieldTypeList(this);
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// getFieldTypeList is the only request here, so every reply is this type.
		FieldTypeListPostApi postApi = (FieldTypeListPostApi) api;
		if (postApi.fieldTypeResponse.success) {
			adapter.setDataList(postApi.fieldTypeResponse.arrayList);
		} else {
			fail(postApi.fieldTypeResponse);
		}
	}

	@Override
	public void Error(HttpApi api) {
		// A network failure shows the exception message and leaves the grid as it was.
		ToastUtils.show(_this, api.httpException.getMessage());
	}
}

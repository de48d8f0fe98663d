/*
 * Lets the user pick time slots on one venue's fields for a day and pass them to payment. onCreate
 * resolves the date, fetching the seven-day list first when none was given; loadFields then
 * requests the field prices. The reply is flattened into a grid of CH_seatInfo and handed to
 * FieldSeatView. Taps on the grid (onClick/unClick) and taps on the bottom strip both edit the
 * selected list, and showSelected recomputes the total and refreshes the strip after each change.
 */
package com.obmefen.jyd.booking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.adapter.FieldSelectScreeningstAdapter;
import com.obmefen.jyd.booking.entity.CH_seatInfo;
import com.obmefen.jyd.booking.entity.FieldBasicDataEntity;
import com.obmefen.jyd.booking.entity.FieldBasicDataListPostApi;
import com.obmefen.jyd.booking.entity.FieldListEntity;
import com.obmefen.jyd.booking.entity.FieldPriceDataEtity;
import com.obmefen.jyd.booking.entity.FieldSevenDatePostApi;
import com.obmefen.jyd.booking.fiedview.FieldSeatView;
import com.obmefen.jyd.booking.fiedview.OnNewSeatClickListener;
import com.obmefen.jyd.booking.fiedview.SeatStatus;
import com.obmefen.jyd.booking.model.BookingModel;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 选择场地：某天各场地各时段的选择表，选中的场次列在下方，确认后去支付
 */
public class FieldSelectActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse, OnNewSeatClickListener {

	private FieldListEntity entity;
	private String date;
	private TextView tv_date, tv_total;
	private FieldSeatView fsv_field;
	private FieldSelectScreeningstAdapter selectAdapter;
	/**
	 * Seats the user has picked, in tap order; final, so the reference given to the adapter in
	 * onCreate is never replaced and is cleared in place instead.
	 */
	private final ArrayList<CH_seatInfo> selected = new ArrayList<>();

	public static void actionStart(Context context, FieldListEntity entity, String date) {
		Intent intent = new Intent(context, FieldSelectActivity.class);
		intent.putExtra("entity", entity);
		intent.putExtra("date", date);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_select);
		entity = (FieldListEntity) getIntent().getSerializableExtra("entity");
		date = getIntent().getStringExtra("date");
		((TextView) findViewById(R.id.tv_top_title)).setText(entity.venueName);
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_total = (TextView) findViewById(R.id.tv_total);
		fsv_field = (FieldSeatView) findViewById(R.id.fsv_field);
		fsv_field.setOnNewSeatClickListener(this);
		RecyclerView rv_selected = (RecyclerView) findViewById(R.id.rv_selected);
		rv_selected.setLayoutManager(new LinearLayoutManager(_this, LinearLayoutManager.HORIZONTAL, false));
		selectAdapter = new FieldSelectScreeningstAdapter(_this);
		selectAdapter.setDataList(selected);
		// 点下方已选的场次即取消它
		selectAdapter.setRecyClickLisenter(new FieldSelectScreeningstAdapter.RecyClickLisenter() {
			@Override
			public void Lisenter(int postion) {
				// remove(int) returns the removed seat, whose status is set back to CHOOSE_OK
				// before the grid is redrawn.
				selected.remove(postion).setStatus(SeatStatus.CHOOSE_OK);
				fsv_field.refresh();
				showSelected();
			}
		});
		rv_selected.setAdapter(selectAdapter);
		showSelected();
		// 没给日期时取七天里的第一天
		if (TextUtils.isEmpty(date)) {
			new BookingModel(_this).getFieldSevenDate(this, entity.venueId, entity.sportId);
		} else {
			loadFields();
		}
	}

	private void loadFields() {
		// Shows the date before the request so the header matches the grid being loaded.
		tv_date.setText(date);
		new BookingModel(_this).getFieldBasicDataList(this, entity.venueId, entity.sportId, date);
	}

	private void showSelected() {
		// Sums prices parsed from text: "50" and "80" show 合计：¥130.00, and an empty selection
		// shows 0.00.
		double total = 0;
		for (CH_seatInfo seat : selected) {
			total += Double.parseDouble(seat.getPrice());
		}
		tv_total.setText("合计：¥" + String.format("%.2f", total));
		selectAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onClick(CH_seatInfo seatInfoModel) {
		selected.add(seatInfoModel);
		showSelected();
		// No limit on the number of selected seats is applied here.
		return true;
	}

	@Override
	public boolean unClick(CH_seatInfo seatInfoModel) {
		selected.remove(seatInfoModel);
		showSelected();
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgv_top_back) {
			finish();
		} else if (v.getId() == R.id.btn_confirm) {
			// At least one slot must be chosen before moving to payment.
			if (selected.isEmpty()) {
				ToastUtils.show(_this, "请选择场次");
			} else {
				FieldOrderPaymentActivity.actionStart(_this, entity, date, selected);
			}
		}
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		if (api instanceof FieldSevenDatePostApi) {
			FieldSevenDatePostApi postApi = (FieldSevenDatePostApi) api;
			// With no dates, the server's message is shown and no field request is made.
			if (postApi.respose.fieldSevenDateEntities.isEmpty()) {
				ToastUtils.show(_this, postApi.respose.message);
			} else {
				// The first returned day becomes the date.
				date = postApi.respose.fieldSevenDateEntities.get(0).getDate();
				loadFields();
			}
			return;
		}
		// Any reply other than the seven-day list is taken to be the field price list, the only
		// other request this page makes.
		FieldBasicDataListPostApi postApi = (FieldBasicDataListPostApi) api;
		if (!postApi.respose.success) {
			ToastUtils.show(_this, postApi.respose.message);
			return;
		}
		// 每列一块场地，每行一个时段
		ArrayList<FieldBasicDataEntity> fields = postApi.respose.fieldBasicDataEntities;
		ArrayList<String> names = new ArrayList<>();
		ArrayList<CH_seatInfo> seats = new ArrayList<>();
		for (FieldBasicDataEntity field : fields) {
			names.add(field.fieldName);
		}
		// The row count comes from the first field's time slots, so every field must list at least
		// as many slots in the same order; with no fields the loop does not run and the grid is
		// empty.
		for (int r = 0; fields.size() > 0 && r < fields.get(0).fieldPriceDataEtityArrayList.size(); r++) {
			for (int c = 0; c < fields.size(); c++) {
				FieldPriceDataEtity price = fields.get(c).fieldPriceDataEtityArrayList.get(r);
				CH_seatInfo seat = new CH_seatInfo();
				// The seat id joins field and time: field "12" and time "3" give "12:3".
				seat.setId(fields.get(c).id + ":" + price.timeId);
				seat.setPlacesetID(fields.get(c).id);
				seat.setFied(fields.get(c).fieldName);
				seat.setFiedName(fields.get(c).fieldName);
				seat.setTimeId(price.timeId);
				seat.setTime(price.time);
				// 列表显示 getTime()-getTimeNext()，所以这里放结束时间
				seat.setTimeNext(price.endTime);
				seat.setEndTime(price.endTime);
				seat.setPrice(price.price);
				seat.setStatus(price.status);
				// position holds the row (time slot) and raw holds the column (field).
				seat.setPosition(r);
				seat.setRaw(c);
				seat.setToday(date);
				seat.setVenueID(entity.venueId);
				seat.setVenueName(entity.venueName);
				seat.setSportsName(entity.sportName);
				seats.add(seat);
			}
		}
		// Selections from an earlier load are dropped because the grid is rebuilt with new seat
		// objects.
		selected.clear();
		showSelected();
		fsv_field.setSeats(names, seats);
	}

	@Override
	public void Error(HttpApi api) {
		ToastUtils.show(_this, api.httpException.getMessage());
	}
}

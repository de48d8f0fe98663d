/*
 * Shows one venue's detail page. onCreate reads the venue passed by actionStart, wires three grid
 * lists and the ticket buttons, then sends a details request. It also sends either a ticket-price
 * request (sport code 6) or a seven-day schedule request. OnHttpResponse tells the replies apart
 * by their HttpApi subclass and fills the pager, score, phone, facility rows, schedule or prices.
 * The ticket counters live in adultNum and childNum, are changed only by onClick, and are handed
 * with the latest prices to FieldOrderPaymentActivity when buying.
 */
package com.obmefen.jyd.booking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.adapter.FieldDetailsAdapter;
import com.obmefen.jyd.booking.adapter.FieldDetailsGridViewMoreAdapter;
import com.obmefen.jyd.booking.adapter.FieldDetailsTimeListAdapter;
import com.obmefen.jyd.booking.entity.FieldDetailMoreEntity;
import com.obmefen.jyd.booking.entity.FieldDetailsEntity;
import com.obmefen.jyd.booking.entity.FieldDetailsPostApi;
import com.obmefen.jyd.booking.entity.FieldListEntity;
import com.obmefen.jyd.booking.entity.FieldSevenDatePostApi;
import com.obmefen.jyd.booking.entity.TickPostApi;
import com.obmefen.jyd.booking.model.BookingModel;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 场馆详情：图片、设施、七天场次；游泳（code 6）改为购票
 */
public class FieldDetailsActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

	/**
	 * Static, so every onCreate overwrites it and it holds the venue most recently opened on this
	 * page, reachable without an instance.
	 */
	public static FieldListEntity fieldListEntity;

	private ViewPager vp_field;
	private TextView tv_score, tv_phone, tv_adult_price, tv_child_price, tv_adult_num, tv_child_num;
	private FieldDetailsGridViewMoreAdapter hoursAdapter, moreAdapter;
	private FieldDetailsTimeListAdapter timeListAdapter;
	/**
	 * These stay "0" until a TickPostApi reply arrives, so a purchase made before that passes zero
	 * prices on to payment.
	 */
	private String adultPrice = "0", childPrice = "0";
	/**
	 * Ticket counts start at 0, and the minus buttons never push them below 0.
	 */
	private int adultNum, childNum;

	/**
	 * latStr and longStr are stored as doubles, which extra() later turns into text for the
	 * details request.
	 */
	public static void actionStart(Context context, FieldListEntity entity, int code, double latStr, double longStr) {
		Intent intent = new Intent(context, FieldDetailsActivity.class);
		intent.putExtra("entity", entity);
		intent.putExtra("code", code);
		intent.putExtra("latStr", latStr);
		intent.putExtra("longStr", longStr);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_details);
		fieldListEntity = (FieldListEntity) getIntent().getSerializableExtra("entity");
		// The code extra wins; the venue's own sportCode is used only when the extra is absent,
		// and 6 switches the page to ticket buying.
		int code = getIntent().getIntExtra("code", fieldListEntity.sportCode);
		((TextView) findViewById(R.id.tv_top_title)).setText(fieldListEntity.venueName);
		((TextView) findViewById(R.id.tv_name)).setText(fieldListEntity.venueName);
		((TextView) findViewById(R.id.tv_address)).setText(fieldListEntity.address);
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		vp_field = (ViewPager) findViewById(R.id.vp_field);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_adult_price = (TextView) findViewById(R.id.tv_adult_price);
		tv_child_price = (TextView) findViewById(R.id.tv_child_price);
		tv_adult_num = (TextView) findViewById(R.id.tv_adult_num);
		tv_child_num = (TextView) findViewById(R.id.tv_child_num);
		hoursAdapter = new FieldDetailsGridViewMoreAdapter(_this, true);
		moreAdapter = new FieldDetailsGridViewMoreAdapter(_this, false);
		timeListAdapter = new FieldDetailsTimeListAdapter(_this);
		// The hours list and the seven-day list use one column; the facility grid uses four.
		list(R.id.rv_hours, hoursAdapter, 1);
		list(R.id.rv_more, moreAdapter, 4);
		list(R.id.rv_days, timeListAdapter, 1);
		for (int id : new int[]{R.id.btn_adult_minus, R.id.btn_adult_add, R.id.btn_child_minus, R.id.btn_child_add, R.id.btn_buy}) {
			findViewById(id).setOnClickListener(this);
		}

		BookingModel model = new BookingModel(_this);
		// Longitude is passed before latitude.
		model.getFieldDetails(this, fieldListEntity.venueId, extra("longStr"), extra("latStr"));
		if (code == 6) {
			findViewById(R.id.ll_ticket).setVisibility(View.VISIBLE);
			// For code 6, ticket prices are fetched instead of the seven-day schedule, so the
			// schedule list stays empty.
			model.getTickData(this);
		} else {
			model.getFieldSevenDate(this, fieldListEntity.venueId, fieldListEntity.sportId);
		}
	}

	/**
	 * Shared setup for the three lists; nested scrolling is turned off on each RecyclerView.
	 */
	private void list(int id, RecyclerView.Adapter adapter, int columns) {
		RecyclerView rv = (RecyclerView) findViewById(id);
		rv.setLayoutManager(new GridLayoutManager(_this, columns));
		rv.setNestedScrollingEnabled(false);
		rv.setAdapter(adapter);
	}

	/** 坐标来时可能是 String、int 或 double，统一成文字，没有则为 "" */
	private String extra(String key) {
		// For example, the double 30.5 becomes "30.5"; a missing key gives "".
		Object value = getIntent().getExtras().get(key);
		return value == null ? "" : String.valueOf(value);
	}

	/**
	 * Adds a name/value row only when the value is non-empty, so facilities the server leaves
	 * blank do not appear.
	 */
	private static void row(ArrayList<FieldDetailMoreEntity> list, String name, String value) {
		if (!TextUtils.isEmpty(value)) {
			FieldDetailMoreEntity e = new FieldDetailMoreEntity();
			e.setName(name);
			e.setTip_details(value);
			list.add(e);
		}
	}

	/**
	 * Maps a flag of 1 to "有" and any other value, including 0, to "无"; the result is never empty,
	 * so the four rows built from it always appear.
	 */
	private static String has(int flag) {
		return flag == 1 ? "有" : "无";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgv_top_back:
				finish();
				break;
			case R.id.btn_adult_minus:
				// Clamped at zero: from 0, max(-1, 0) keeps 0.
				adultNum = Math.max(adultNum - 1, 0);
				break;
			case R.id.btn_adult_add:
				adultNum++;
				break;
			case R.id.btn_child_minus:
				childNum = Math.max(childNum - 1, 0);
				break;
			case R.id.btn_child_add:
				childNum++;
				break;
			case R.id.btn_buy:
				// At least one ticket of either kind is required before moving to payment.
				if (adultNum + childNum == 0) {
					ToastUtils.show(_this, "请选择购票数量");
				} else {
					FieldOrderPaymentActivity.actionStart(_this, fieldListEntity, adultNum, childNum, adultPrice, childPrice);
				}
				break;
		}
		// Runs after every click, including back and buy, so the labels always match the counters.
		tv_adult_num.setText(String.valueOf(adultNum));
		tv_child_num.setText(String.valueOf(childNum));
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		if (api instanceof FieldDetailsPostApi) {
			FieldDetailsEntity d = ((FieldDetailsPostApi) api).respose.detailsEntity;
			// A missing detail object gets the reply's message shown, and the views keep whatever
			// they held.
			if (d == null) {
				ToastUtils.show(_this, ((FieldDetailsPostApi) api).respose.message);
				return;
			}
			// Without an image list, the pager is left with no adapter.
			if (d.getImageList() != null) {
				vp_field.setAdapter(new FieldDetailsAdapter(_this, d.getImageList()));
			}
			tv_score.setText("评分 " + d.getScore());
			tv_phone.setText("电话 " + d.getPhone());
			ArrayList<FieldDetailMoreEntity> hours = new ArrayList<>();
			row(hours, "营业时间", d.getBusinuessHours());
			hoursAdapter.setDataList(hours);
			ArrayList<FieldDetailMoreEntity> more = new ArrayList<>();
			row(more, "场地", d.getFloor());
			row(more, "灯光", d.getLight());
			row(more, "售卖", d.getGoods());
			row(more, "培训", d.getClassX());
			row(more, "停车", d.getParking());
			row(more, "发票", d.getInvoice());
			row(more, "休息区", d.getRestArea());
			row(more, "器材租赁", d.getEquipmentRent());
			row(more, "器材维修", d.getEquipmentMaintenance());
			row(more, "洗浴设施", d.getBathEquipment());
			row(more, "空调", has(d.getAirCondition()));
			row(more, "WiFi", has(d.getWifi()));
			row(more, "免费停车", has(d.getFreePark()));
			row(more, "免费洗浴", has(d.getFreeBath()));
			moreAdapter.setDataList(more);
		} else if (api instanceof FieldSevenDatePostApi) {
			timeListAdapter.setDataList(((FieldSevenDatePostApi) api).respose.fieldSevenDateEntities);
		} else if (api instanceof TickPostApi) {
			// Prices arrive as text and are kept as text; FieldOrderPaymentActivity parses them
			// into numbers.
			adultPrice = ((TickPostApi) api).respose.adult;
			childPrice = ((TickPostApi) api).respose.child;
			tv_adult_price.setText("成人票 ¥" + adultPrice);
			tv_child_price.setText("儿童票 ¥" + childPrice);
		}
	}

	@Override
	public void Error(HttpApi api) {
		// A failure of any of the three requests lands here and only shows the exception message.
		ToastUtils.show(_this, api.httpException.getMessage());
	}
}

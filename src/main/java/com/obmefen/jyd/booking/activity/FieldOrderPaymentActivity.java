/*
 * Builds an order summary from what the caller passed, then pays for it. onCreate computes the
 * total as cashnum and the order detail JSON as detail, shows them, and requests the user's
 * voucher count. Each pay button sends cashnum, venue, sport, detail and type through PayModel.
 * OnHttpResponse then opens PayCompleteActivity through complete (for voucher pay or the Alipay
 * SDK callback) or hands the prepay data to WeChat. A type of "3" means tickets; any other value
 * takes the seat path.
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
import com.obmefen.jyd.booking.adapter.FieldOrderPaymentListAdapter;
import com.obmefen.jyd.booking.entity.CH_seatInfo;
import com.obmefen.jyd.booking.entity.FieldListEntity;
import com.obmefen.jyd.booking.entity.QuanPostApi;
import com.obmefen.jyd.booking.model.BookingModel;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.pay.alipay.AliPayUtils;
import com.obmefen.jyd.pay.model.AliPayPostApi;
import com.obmefen.jyd.pay.model.PayModel;
import com.obmefen.jyd.pay.model.QuanPayPostApi;
import com.obmefen.jyd.pay.model.WxPayPostApi;
import com.obmefen.jyd.pay.wxapi.WxPayUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 确认订单并支付：订场（type "2"，所选场次）或游泳票（type "3"，成人/儿童票数），能量券、支付宝或微信支付
 */
public class FieldOrderPaymentActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse {

	/**
	 * payType passed to PayCompleteActivity for voucher payment; it is not the WeChat code, so
	 * success there is judged against SUCCESS.
	 */
	public static final int QUANPAY = 3;

	private FieldListEntity entity;
	private String type;
	/**
	 * The total formatted with two decimals, e.g. 75.0 becomes "75.00"; it is sent unchanged with
	 * every payment request.
	 */
	private String cashnum;
	/**
	 * JSON text of what is being bought, built once in onCreate.
	 */
	private String detail;
	private TextView tv_quan;

	/** 订场 */
	public static void actionStart(Context context, FieldListEntity entity, String date, ArrayList<CH_seatInfo> list) {
		Intent intent = new Intent(context, FieldOrderPaymentActivity.class);
		intent.putExtra("entity", entity);
		intent.putExtra("type", "2");
		intent.putExtra("date", date);
		intent.putExtra("list", list);
		context.startActivity(intent);
	}

	/** 游泳票 */
	public static void actionStart(Context context, FieldListEntity entity, int adult, int child, String adultPrice, String childPrice) {
		Intent intent = new Intent(context, FieldOrderPaymentActivity.class);
		intent.putExtra("entity", entity);
		intent.putExtra("type", "3");
		intent.putExtra("adult", adult);
		intent.putExtra("child", child);
		intent.putExtra("adultPrice", adultPrice);
		intent.putExtra("childPrice", childPrice);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_order_payment);
		Intent intent = getIntent();
		entity = (FieldListEntity) intent.getSerializableExtra("entity");
		type = intent.getStringExtra("type");
		((TextView) findViewById(R.id.tv_top_title)).setText("确认订单");
		((TextView) findViewById(R.id.tv_venue)).setText(entity.venueName);
		tv_quan = (TextView) findViewById(R.id.tv_quan);
		for (int id : new int[]{R.id.imgv_top_back, R.id.btn_pay_quan, R.id.btn_pay_ali, R.id.btn_pay_wx}) {
			findViewById(id).setOnClickListener(this);
		}
		double total = 0;
		JSONObject json = new JSONObject();
		try {
			if ("3".equals(type)) {
				int adult = intent.getIntExtra("adult", 0);
				int child = intent.getIntExtra("child", 0);
				// Example: 2 adults at "30" and 1 child at "15" give 2*30 + 1*15 = 75.0, and
				// detail becomes {"adult":2,"child":1}.
				total = adult * Double.parseDouble(intent.getStringExtra("adultPrice")) + child * Double.parseDouble(intent.getStringExtra("childPrice"));
				json.put("adult", adult).put("child", child);
				TextView tv_ticket = (TextView) findViewById(R.id.tv_ticket);
				tv_ticket.setVisibility(View.VISIBLE);
				tv_ticket.setText("成人票 x" + adult + "    儿童票 x" + child);
			} else {
				ArrayList<CH_seatInfo> list = (ArrayList<CH_seatInfo>) intent.getSerializableExtra("list");
				JSONArray fieldList = new JSONArray();
				// Each seat adds its price to the total and a fieldId/timeId pair to fieldList, so
				// two seats at "50" and "80" give 130.0.
				for (CH_seatInfo seat : list) {
					total += Double.parseDouble(seat.getPrice());
					fieldList.put(new JSONObject().put("fieldId", seat.getPlacesetID()).put("timeId", seat.getTimeId()));
				}
				json.put("date", intent.getStringExtra("date")).put("fieldList", fieldList);
				((TextView) findViewById(R.id.tv_date)).setText(intent.getStringExtra("date"));
				RecyclerView rv_order = (RecyclerView) findViewById(R.id.rv_order);
				rv_order.setLayoutManager(new LinearLayoutManager(_this));
				FieldOrderPaymentListAdapter adapter = new FieldOrderPaymentListAdapter(_this);
				adapter.setDataList(list);
				rv_order.setAdapter(adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// After a JSON error, whatever was put before it is still kept in detail.
		detail = json.toString();
		cashnum = String.format("%.2f", total);
		((TextView) findViewById(R.id.tv_total)).setText("应付：¥" + cashnum);
		// The reply arrives as QuanPostApi and only updates the voucher label.
		new BookingModel(_this).getVoucher(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgv_top_back:
				finish();
				break;
			case R.id.btn_pay_quan:
				new PayModel(_this).quanPay(this, cashnum, entity.venueId, entity.sportId, "", detail, type);
				break;
			case R.id.btn_pay_ali:
				new PayModel(_this).aliPay(this, cashnum, entity.venueId, entity.sportId, "", detail, type);
				break;
			case R.id.btn_pay_wx:
				new PayModel(_this).wxPay(this, cashnum, entity.venueId, entity.sportId, "", detail, type);
				break;
		}
	}

	/** 打开支付结果页，支付成功时关闭本页 */
	private void complete(String state, int payType) {
		// Marks the result page as coming from booking, which makes its done button return to
		// MainActivity.
		getSharedPreferences(Constants.USER_INFOMATION, MODE_PRIVATE).edit().putInt(Constants.PAYPAGETYPE, 1).commit();
		Intent intent = new Intent(_this, PayCompleteActivity.class);
		intent.putExtra("state", state);
		intent.putExtra("payType", payType);
		startActivity(intent);
		// For any other state, such as "8000", this page stays on the back stack under the result
		// page.
		if (PayCompleteActivity.SUCCESS.equals(state)) {
			finish();
		}
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		if (api instanceof QuanPostApi) {
			tv_quan.setText("可用能量券 " + ((QuanPostApi) api).respose.departDiscountNum + " 张");
		} else if (api instanceof QuanPayPostApi) {
			QuanPayPostApi postApi = (QuanPayPostApi) api;
			if (postApi.response.success) {
				// Voucher success goes straight to the result page with the SUCCESS code that
				// PayCompleteActivity checks for non-WeChat payments.
				complete(PayCompleteActivity.SUCCESS, QUANPAY);
			} else {
				fail(postApi.response);
			}
		} else if (api instanceof AliPayPostApi) {
			AliPayPostApi postApi = (AliPayPostApi) api;
			// The Alipay SDK is started only when the reply has both a success flag and a
			// non-empty order string.
			if (postApi.response.success && !TextUtils.isEmpty(postApi.response.orderStr)) {
				// The order-created event is posted before the payment screen opens, whatever the
				// payment's outcome.
				postMessage(MessageEvent.ORDER_GENERATE);
				new AliPayUtils(_this, new AliPayUtils.IAliPayCallback() {
					@Override
					public void callBack(String state) {
						// state is the SDK's result status, which PayCompleteActivity compares
						// against "9000" and "8000".
						complete(state, Constants.ALIPAY);
					}
				}).payV2(postApi.response.orderStr);
			} else {
				fail(postApi.response);
			}
		} else if (api instanceof WxPayPostApi) {
			WxPayPostApi postApi = (WxPayPostApi) api;
			if (postApi.response.success && postApi.response.prepayidVO != null) {
				// 微信的支付结果由 WXPayEntryActivity 打开支付结果页
				postMessage(MessageEvent.ORDER_GENERATE);
				new WxPayUtil(_this).sendPayReq(postApi.response.prepayidVO);
			} else {
				fail(postApi.response);
			}
		}
	}

	@Override
	public void Error(HttpApi api) {
		// A network failure of the voucher count or of any payment request only shows the
		// exception message; no result page opens.
		ToastUtils.show(_this, api.httpException.getMessage());
	}
}

/*
 * Creates a new address when no Address extra is given, and otherwise edits the given one.
 * Existing values fill the form, and the region comes from a bottom dialog of province, city and
 * county. Save checks the required fields and builds a parameter map. A new address sends the
 * stored user id under "id", while an edit sends the address's own id. A successful reply closes
 * with RESULT_OK so the opener can reload.
 */
package com.obmefen.jyd.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.constant.RequestCodes;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.entity.Address;
import com.obmefen.jyd.mine.entity.AddressAddApi;
import com.obmefen.jyd.mine.entity.AddressUpdateApi;
import com.obmefen.jyd.mine.model.AddressModel;

import java.util.HashMap;
import java.util.Map;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/**
 * 编辑地址：address 为空时新增
 */
public class EditMyAddressActivity extends BaseActivity implements HttpApiResponse, View.OnClickListener {

	/**
	 * Null in add mode. This one null check picks the title, the request and what goes under "id".
	 */
	private Address address;
	private EditText et_address_name, et_address_phone, et_address_detail;
	private RadioButton rb_address_woman;
	private TextView tv_address_region;
	/**
	 * Region parts are kept apart for the request, and only province is checked as required.
	 */
	private String province, city, area;

	public static void actionStart(Context context, Address address) {
		Intent intent = new Intent(context, EditMyAddressActivity.class);
		intent.putExtra("address", address);
		// Only an Activity can receive a result. Other contexts start the screen plainly, and the
		// request code tells add from edit.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, address == null ? RequestCodes.REQUEST_ADD_ADDRESS : RequestCodes.REQUEST_EDIT_ADDRESS);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_address);
		address = (Address) getIntent().getSerializableExtra("address");
		et_address_name = (EditText) findViewById(R.id.et_address_name);
		et_address_phone = (EditText) findViewById(R.id.et_address_phone);
		et_address_detail = (EditText) findViewById(R.id.et_address_detail);
		rb_address_woman = (RadioButton) findViewById(R.id.rb_address_woman);
		tv_address_region = (TextView) findViewById(R.id.tv_address_region);
		TextView tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		((TextView) findViewById(R.id.tv_top_title)).setText(address == null ? "新增地址" : "编辑地址");
		tv_top_right.setText("保存");
		tv_top_right.setOnClickListener(this);
		tv_address_region.setOnClickListener(this);
		findViewById(R.id.imgv_top_back).setOnClickListener(this);
		if (address != null) {
			et_address_name.setText(address.getName());
			et_address_phone.setText(address.getPhone());
			et_address_detail.setText(address.getDetailedAddress());
			// Sex code "2" checks the woman button, and any other value leaves it unchecked.
			rb_address_woman.setChecked("2".equals(address.getSex()));
			setRegion(address.getProvince(), address.getCity(), address.getArea());
		}
	}

	private void setRegion(String province, String city, String area) {
		this.province = province;
		this.city = city;
		this.area = area;
		// The parts are joined with no separator, e.g. A, B and C show "ABC".
		tv_address_region.setText(province + city + area);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_address_region:
				BottomDialog dialog = new BottomDialog(_this);
				dialog.setAddressProvider(new TestAddressProvider(_this));
				dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
					@Override
					public void onAddressSelected(Province province, City city, County county, Street street) {
						// City and county may be null, and they become empty strings so neither
						// the text nor the request gets "null".
						setRegion(province.name, city == null ? "" : city.name, county == null ? "" : county.name);
					}
				});
				dialog.show();
				break;
			case R.id.tv_top_right:
				save();
				break;
			default:
				// The only other view wired to this listener is the back arrow.
				finish();
				break;
		}
	}

	private void save() {
		String name = et_address_name.getText().toString().trim();
		String phone = et_address_phone.getText().toString().trim();
		String detailedAddress = et_address_detail.getText().toString().trim();
		// All fields are trimmed first. City and area may be empty, but name, phone, province and
		// detail may not.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(province) || TextUtils.isEmpty(detailedAddress)) {
			ToastUtils.show(_this, "请填写完整的收货信息");
			return;
		}
		Map<String, Object> param = new HashMap<>();
		param.put("name", name);
		// Sex code "2" for woman and "1" otherwise, matching the check in onCreate.
		param.put("sex", rb_address_woman.isChecked() ? "2" : "1");
		param.put("phone", phone);
		param.put("province", province);
		param.put("city", city);
		param.put("area", area);
		param.put("detailedAddress", detailedAddress);
		AddressModel addressModel = new AddressModel(_this);
		if (address == null) {
			// The "id" key carries the user id in add mode and the address id in edit mode.
			param.put("id", getSharedPreferences(Constants.USER_INFOMATION, MODE_PRIVATE).getString("id", ""));
			addressModel.addAddress(this, param);
		} else {
			param.put("id", address.getId());
			addressModel.updateAddress(this, param);
		}
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// Any reply that is not AddressAddApi is cast to AddressUpdateApi, so these must stay the
		// only two requests this screen sends.
		BaseEntity response = api instanceof AddressAddApi ? ((AddressAddApi) api).addressAddResponse
				: ((AddressUpdateApi) api).addressUpdateResponse;
		if (response.success) {
			setResult(RESULT_OK);
			finish();
		} else {
			ToastUtils.show(_this, response.message);
		}
	}

	@Override
	public void Error(HttpApi api) {
		ToastUtils.show(_this, api.httpException.getMessage());
	}
}

/*
 * Shows the user's address list. Each row can delete itself or become the default through the
 * AddressAction callbacks. A successful default or delete reply reloads the whole list, and so
 * does any RESULT_OK returned from the edit screen. The user id read in onCreate is reused for
 * every list and delete request.
 */
package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.adapter.MyAddressAdapter;
import com.obmefen.jyd.mine.entity.Address;
import com.obmefen.jyd.mine.entity.AddressDefaultApi;
import com.obmefen.jyd.mine.entity.AddressDestroyApi;
import com.obmefen.jyd.mine.entity.AddressListApi;
import com.obmefen.jyd.mine.entity.AddressListResponse;
import com.obmefen.jyd.mine.model.AddressModel;

/**
 * 收货地址：列表、设为默认、删除；新增和编辑回到这里时刷新（RequestCodes 1、2）
 */
public class MyAddressActivity extends BaseActivity implements HttpApiResponse, MyAddressAdapter.AddressAction, View.OnClickListener {

    private MyAddressAdapter myAddressAdapter;
    private AddressModel addressModel;
    /**
     * An empty string when no user id is stored.
     */
    private String userId;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MyAddressActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        findViewById(R.id.imgv_top_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_top_title)).setText("收货地址");
        TextView tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setText("新增");
        tv_top_right.setOnClickListener(this);
        LRecyclerView recylerview_home = (LRecyclerView) findViewById(R.id.recylerview_home);
        recylerview_home.setLayoutManager(new LinearLayoutManager(_this));
        recylerview_home.setPullRefreshEnabled(false);
        recylerview_home.setLoadMoreEnabled(false);
        myAddressAdapter = new MyAddressAdapter(_this, this);
        recylerview_home.setAdapter(new LRecyclerViewAdapter(myAddressAdapter));
        addressModel = new AddressModel(_this);
        userId = getSharedPreferences(Constants.USER_INFOMATION, MODE_PRIVATE).getString("id", "");
        addressModel.getAddressList(this, userId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any screen that returns RESULT_OK here triggers a reload.
        if (resultCode == RESULT_OK) {
            addressModel.getAddressList(this, userId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_top_right) {
            // Passing null opens the edit screen in add mode. Since this is an Activity, it starts
            // for a result.
            EditMyAddressActivity.actionStart(_this, null);
        } else {
            finish();
        }
    }

    @Override
    public void deleteAddress(Address address) {
        // Delete sends both the user id and the address id, while setting the default sends only
        // the address id as a string.
        addressModel.destroyAddress(this, userId, address.getId());
    }

    @Override
    public void defaultAddress(Address address) {
        addressModel.addressDefault(this, String.valueOf(address.getId()));
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        if (api instanceof AddressListApi) {
            AddressListResponse addressListResponse = ((AddressListApi) api).addressListResponse;
            if (!addressListResponse.success) {
                ToastUtils.show(_this, addressListResponse.message);
            } else if (addressListResponse.addressList != null) {
                myAddressAdapter.setDataList(addressListResponse.addressList);
            }
            // Returning here keeps list replies away from the cast below, which treats every other
            // reply as a default or delete reply.
            return;
        }
        //设为默认或删除成功后刷新列表
        BaseEntity response = api instanceof AddressDefaultApi ? ((AddressDefaultApi) api).addressDefaultResponse
                : ((AddressDestroyApi) api).addressDestroyResponse;
        if (response.success) {
            addressModel.getAddressList(this, userId);
        } else {
            ToastUtils.show(_this, response.message);
        }
    }

    @Override
    public void Error(HttpApi api) {
        ToastUtils.show(_this, api.httpException.getMessage());
    }
}

/*
 * Lists message categories with the newest message of each and opens the chosen category in
 * DetailInformationActivity. onCreate sets up a fixed list and makes a single message-list request
 * through MessageModel. The reply fills MyInformationAdapter, whose mDataList is then read on item
 * clicks. A tap passes that item's type and name to the detail screen.
 */
package com.obmefen.jyd.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.adapter.MyInformationAdapter;
import com.obmefen.jyd.mine.entity.InformationDetail;
import com.obmefen.jyd.mine.entity.MessageListApi;
import com.obmefen.jyd.mine.model.MessageModel;

/**
 * 我的消息：消息分类及每类最新一条，点击进入该分类
 */
public class MyInformationActivity extends BaseActivity implements HttpApiResponse, View.OnClickListener {

    private LRecyclerView recylerview_home;
    private MyInformationAdapter myInformationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        findViewById(R.id.imgv_top_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_top_title)).setText("我的消息");
        recylerview_home = (LRecyclerView) findViewById(R.id.recylerview_home);
        recylerview_home.setLayoutManager(new LinearLayoutManager(_this));
        // Pull-to-refresh and load-more are both off; the list is loaded once each time the
        // activity is created.
        recylerview_home.setPullRefreshEnabled(false);
        recylerview_home.setLoadMoreEnabled(false);
        myInformationAdapter = new MyInformationAdapter(_this);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(myInformationAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the inner adapter's list, so a row maps to the data set by the
                // last reply.
                InformationDetail detail = myInformationAdapter.mDataList.get(position);
                DetailInformationActivity.actionStart(_this, detail.getType(), detail.getName());
            }
        });
        recylerview_home.setAdapter(mLRecyclerViewAdapter);
        // This activity is the callback, so the reply comes back to OnHttpResponse.
        new MessageModel(_this).getMessageList(this);
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Only one kind of request is made here, so every response is cast to MessageListApi
        // directly.
        MessageListApi messageListApi = (MessageListApi) api;
        if (messageListApi.messageListApiResponse.success) {
            myInformationAdapter.setDataList(messageListApi.messageListApiResponse.datalist);
        } else {
            ToastUtils.show(_this, messageListApi.messageListApiResponse.message);
        }
    }

    @Override
    public void Error(HttpApi api) {
        // A failed request only shows the exception message, and the list stays empty.
        ToastUtils.show(_this, api.httpException.getMessage());
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

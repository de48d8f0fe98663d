/*
 * Lists the messages of one category. The type comes as a string extra, and the name extra becomes
 * the title. After the list loads with a non-null result, the screen marks that type as read. A
 * successful read reply posts event 107. A swipe-delete only asks the adapter to remove the row.
 */
package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.mine.adapter.DetailInformationAdapter;
import com.obmefen.jyd.mine.entity.MessageDetailApi;
import com.obmefen.jyd.mine.entity.MessageIsReadApi;
import com.obmefen.jyd.mine.model.MessageModel;

/**
 * 某一分类的消息：打开即标为已读，左滑一行可删除
 */
public class DetailInformationActivity extends BaseActivity implements HttpApiResponse, DetailInformationAdapter.IonSlidingViewClickListener {

    private DetailInformationAdapter detailInformationAdapter;
    private MessageModel messageModel;
    private String type;

    public static void actionStart(Context context, int type, String name) {
        Intent intent = new Intent(context, DetailInformationActivity.class);
        // Stored as a string, and onCreate reads it back with getStringExtra, so the two must stay
        // in step.
        intent.putExtra("type", String.valueOf(type));
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_top_title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.imgv_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LRecyclerView recylerview_home = (LRecyclerView) findViewById(R.id.recylerview_home);
        recylerview_home.setLayoutManager(new LinearLayoutManager(_this));
        // Refresh and load-more are both off, so the whole list comes from the single request
        // below.
        recylerview_home.setPullRefreshEnabled(false);
        recylerview_home.setLoadMoreEnabled(false);
        detailInformationAdapter = new DetailInformationAdapter(_this);
        recylerview_home.setAdapter(new LRecyclerViewAdapter(detailInformationAdapter));
        messageModel = new MessageModel(_this);
        messageModel.getMessageDetail(this, type);
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        // The position comes from the adapter's slide callback and goes straight back to it.
        detailInformationAdapter.remove(position);
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Any reply that is not a MessageDetailApi is cast to MessageIsReadApi, so these must stay
        // the only two requests this screen makes.
        if (api instanceof MessageDetailApi) {
            MessageDetailApi messageDetailApi = (MessageDetailApi) api;
            if (!messageDetailApi.messageDetailResponse.success) {
                ToastUtils.show(_this, messageDetailApi.messageDetailResponse.message);
            } else if (messageDetailApi.messageDetailResponse.datalist != null) {
                detailInformationAdapter.setDataList(messageDetailApi.messageDetailResponse.datalist);
                // The mark-as-read request runs only after a successful load with a non-null list.
                // A failed load, or one with a null list, leaves the messages unread.
                messageModel.setMessageRead(this, type);
            }
        } else if (((MessageIsReadApi) api).messageIsReadResponse.success) {
            //消息已读，"我的"页刷新未读数
            postMessage(107);
        }
    }

    @Override
    public void Error(HttpApi api) {
        ToastUtils.show(_this, api.httpException.getMessage());
    }
}

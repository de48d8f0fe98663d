/*
 * Shows the user's energy gems and fragments in a list, lets a fragment be combined into a gem,
 * and sends the exchange action to the main screen. onCreate reads the user id from shared
 * preferences and requests the gem list once. The reply fills MyEnergyGemsAdapter through the
 * LRecyclerViewAdapter wrapper. The adapter calls back into combineAction or exchangeAction with a
 * row position. A successful combine posts ADDGEM and requests the list again, so the rows follow
 * the latest server reply. Both requests report to OnHttpResponse, which tells them apart by the
 * HttpApi subtype.
 */
package com.obmefen.jyd.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.BaseActivity;
import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.main.activity.MainActivity;
import com.obmefen.jyd.mine.adapter.MyEnergyGemsAdapter;
import com.obmefen.jyd.mine.entity.GemGroup;
import com.obmefen.jyd.mine.entity.GemListApi;
import com.obmefen.jyd.mine.entity.GemUpdateApi;
import com.obmefen.jyd.mine.model.GemModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 能量宝石：我的宝石与碎片，碎片合成宝石，兑换去补给页
 */
public class MyEnergyGemsActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse, MyEnergyGemsAdapter.GemsAction {

    /**
     * Holds the rows; combineAction reads its mDataList at the position the adapter passes back.
     */
    private MyEnergyGemsAdapter gemsAdapter;
    /**
     * The RecyclerView uses this wrapper, so it must be notified after the inner adapter's data
     * changes.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private GemModel gemModel;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myenergygems);
        ((TextView) findViewById(R.id.tv_top_title)).setText("能量宝石");
        TextView tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setText("说明");
        tv_top_right.setOnClickListener(new HelpClickListener());
        findViewById(R.id.imgv_top_back).setOnClickListener(this);

        LRecyclerView recylerview_gems = (LRecyclerView) findViewById(R.id.recylerview_gems);
        recylerview_gems.setLayoutManager(new LinearLayoutManager(_this));
        // The list is a fixed fetch with pull refresh and load-more both off; it is reloaded only
        // after a successful combine.
        recylerview_gems.setPullRefreshEnabled(false);
        recylerview_gems.setLoadMoreEnabled(false);
        gemsAdapter = new MyEnergyGemsAdapter(_this, this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(gemsAdapter);
        recylerview_gems.setAdapter(mLRecyclerViewAdapter);

        // An empty id is sent when the stored user info has no "id" entry.
        userId = getSharedPreferences(Constants.USER_INFOMATION, MODE_PRIVATE).getString("id", "");
        gemModel = new GemModel(_this);
        gemModel.getGemList(this, userId);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /** 兑换：去补给页 */
    @Override
    public void exchangeAction(int position) {
        // position is not used; every exchange opens MainActivity with the argument "2".
        MainActivity.actionStart(_this, "2");
    }

    @Override
    public void combineAction(int position) {
        // position indexes the adapter's current data, which is replaced whenever a new list
        // arrives.
        GemGroup gemGroup = gemsAdapter.mDataList.get(position);
        gemModel.updateGem(this, userId, gemGroup.getGemFragment().getId());
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        if (api instanceof GemListApi) {
            GemListApi listApi = (GemListApi) api;
            // A missing list is handled like a failure and shows the server message.
            if (listApi.gemListResponse.success && listApi.gemListResponse.gemGroupList != null) {
                gemsAdapter.setDataList(listApi.gemListResponse.gemGroupList);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(_this, listApi.gemListResponse.message);
            }
        } else if (api instanceof GemUpdateApi) {
            GemUpdateApi updateApi = (GemUpdateApi) api;
            ToastUtils.show(_this, updateApi.gemUpdateResponse.message);
            // The message is shown whether or not the combine succeeded; only on success is the
            // list reloaded and ADDGEM posted to other screens.
            if (updateApi.gemUpdateResponse.success) {
                postMessage(MessageEvent.ADDGEM);
                gemModel.getGemList(this, userId);
            }
        }
    }

    @Override
    public void Error(HttpApi api) {
        // Network failures of both requests end here.
        ToastUtils.show(_this, api.httpException.getMessage());
    }

    /**
     * Click listener that opens the energy gem page in WebViewActivity.
     */
    @NBSInstrumented
    private class HelpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The trace calls bracket the click so the instrumentation records it.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            WebViewActivity.actionStart(_this,HostService.energyGemhost,"能量宝石");
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}

/*
 * Shows the signed-in user's supply list and lets them exchange an item through a confirm dialog.
 * initData asks SupplyModel for the list when the view is created, when the fragment is shown
 * again and on LOGIN or LOGOUT events. The static isUpdating flag stops a second list request
 * until the first is answered. Replies return through OnHttpResponse and Error, which tell list
 * and exchange results apart by the api's exact class. The dialog stores the chosen item's name in
 * goods so the later success toast can name it, and a successful exchange posts CONSUMEGEM and may
 * open the code screen.
 */
package com.obmefen.jyd.main.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.activity.WebViewActivity;
import com.obmefen.jyd.comcon.constant.HostService;
import com.obmefen.jyd.comcon.constant.MessageEvent;
import com.obmefen.jyd.comcon.fragment.BaseFragment;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.ToastUtils;
import com.obmefen.jyd.main.adapter.SupplyList2Adapter;
import com.obmefen.jyd.supply.activity.ExchangeSupplyActivity;
import com.obmefen.jyd.supply.activity.ExchangeSupplyCodeActivity;
import com.obmefen.jyd.supply.entity.MySupply;
import com.obmefen.jyd.supply.entity.Supply;
import com.obmefen.jyd.supply.entity.SupplyExchangeApi;
import com.obmefen.jyd.supply.entity.SupplyExchangeResponse;
import com.obmefen.jyd.supply.entity.SupplyListApi;
import com.obmefen.jyd.supply.model.SupplyModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 类描述：补给
 */

public class SupplyFragment extends BaseFragment implements HttpApiResponse {

    private ImageView imgv_top_back;
    private ImageView imgv_top_right;
    private TextView tv_top_title;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LRecyclerView recylerview_supply;
    private SupplyList2Adapter supplyAdapter;
    /**
     * Static, so every instance of this fragment shares the guard: while one list request is
     * outstanding, initData sends nothing anywhere. A SupplyListApi response or error clears it,
     * and so does the fragment's destruction.
     */
    private static boolean isUpdating = false;
    /**
     * Name of the item in the most recently opened exchange dialog. Only the exchange success
     * toast reads it, so the toast names whichever dialog was opened last when the reply arrives.
     */
    private String goods;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so events arrive only while a view exists.
        // EventBus throws if the same subscriber is registered twice without an unregister in
        // between.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_supply, null, false);
        // initView must run first, since init uses the views it looks up.
        initView(view);
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load for each new view. Later loads come from onHiddenChanged and the
        // LOGOUT/LOGIN events.
        initData();
    }

    private void init() {
        imgv_top_back.setVisibility(View.GONE);
        imgv_top_right.setVisibility(View.VISIBLE);
        tv_top_title.setText(R.string.supply_title);

        recylerview_supply.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh and load-more are both off, so the list changes only through initData
        // and the list reply.
        recylerview_supply.setPullRefreshEnabled(false);
        recylerview_supply.setLoadMoreEnabled(false);
        supplyAdapter = new SupplyList2Adapter(getActivity());
        // supplyAdapter holds the data but the recycler is given this wrapper, which is why the
        // list reply notifies the wrapper rather than supplyAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(supplyAdapter);
        recylerview_supply.setAdapter(mLRecyclerViewAdapter);
        recylerview_supply.setRefreshProgressStyle(-1);
        recylerview_supply.setArrowImageView(R.drawable.arrows_down_double);

        // Each row's exchange action opens the confirm dialog for that row's Supply.
        supplyAdapter.setSupplyAction(new SupplyList2Adapter.SupplyAction() {
            @Override
            public void actionExchange(Supply supply) {
                showConsumeDialog(supply);
            }
        });
    }

    /**
     * Sends the list request for the stored user id, or an empty string if none is saved, and sets
     * the flag after the call. Nothing is queued while the flag is set, so a call made then is
     * simply dropped.
     */
    private synchronized void initData() {
        if (!isUpdating) {
            String id = shared.getString("id", "");
            SupplyModel supplyModel = new SupplyModel(_this);
            supplyModel.getSupplyList(this, id);
            isUpdating = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change from hidden to shown reloads; hiding sends nothing.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply still under way is dropped with the activity, so it would never clear the guard.
        isUpdating = false;
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Exact class match, so a subclass of either api type falls through both branches.
        if (api.getClass().equals(SupplyListApi.class)) {
            // Cleared before success is checked, so an unsuccessful reply also lets the next
            // initData send again.
            isUpdating = false;
            SupplyListApi listApi = (SupplyListApi) api;
            if (listApi.supplyListResponse.success) {
                ArrayList<MySupply> list = listApi.supplyListResponse.mySupplyList;
                // A null list keeps the rows already shown, while an empty list clears them.
                if (list != null) {
                    supplyAdapter.clear();
                    supplyAdapter.addDataList(list);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        } else if (api.getClass().equals(SupplyExchangeApi.class)) {
            SupplyExchangeResponse supplyExchangeResponse = ((SupplyExchangeApi) api).supplyExchangeResponse;
            // An unsuccessful exchange ends here with no message to the user.
            if (supplyExchangeResponse.success) {
                Log.e("TAG", "=======兑换补给成功");
                MessageEvent messageEvent = new MessageEvent();
                // CONSUMEGEM tells other subscribers that an exchange succeeded. This fragment's
                // own handler reacts only to LOGOUT and LOGIN.
                messageEvent.TYPE = MessageEvent.CONSUMEGEM;
                EventBus.getDefault().post(messageEvent);

                JSONObject dataObj = supplyExchangeResponse.dataObj;
                // The toast needs dataObj. When url is empty the code screen is skipped but the
                // toast still shows.
                if (dataObj != null) {
                    String url = dataObj.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        // Built from the reply with optInt and optString, so missing keys give 0
                        // and empty strings.
                        Supply supply = new Supply();
                        supply.setId(dataObj.optInt("supplyId"));
                        supply.setImage(dataObj.optString("image"));
                        supply.setName(dataObj.optString("name"));
                        //跳转到二维码界面
                        ExchangeSupplyCodeActivity.actionStart(getActivity(), url, supply);
                    }
                    ToastUtils.show(_this, "领取 " + goods + " 成功");
                }
            }
        }
    }

    @Override
    public void Error(HttpApi api) {
        // Every failed request, list or exchange, shows the exception's message.
        ToastUtils.show(_this, api.httpException.getMessage());
        if (api.getClass().equals(SupplyListApi.class)) {
            // Without this, a failed list request would leave the flag set and block every later
            // reload until onDestroy.
            isUpdating = false;
        }
    }

    Dialog consumeDialog;

    private void showConsumeDialog(final Supply supply) {
        // A new dialog is built on each call, and the field points at the newest one, which the
        // click handlers dismiss.
        consumeDialog = new Dialog(_this, R.style.common_dialog);
        View consumeView = LayoutInflater.from(_this).inflate(R.layout.dialog_consume, null);
        ImageView iv_consume_cancel = (ImageView) consumeView.findViewById(R.id.iv_consume_cancel);
        ImageView iv_consume = (ImageView) consumeView.findViewById(R.id.iv_consume);
        TextView tv_consume_gems = (TextView) consumeView.findViewById(R.id.tv_consume_gems);
        TextView tv_consume_goods = (TextView) consumeView.findViewById(R.id.tv_consume_goods);
        Button btn_consume_cancel = (Button) consumeView.findViewById(R.id.btn_consume_cancel);
        Button btn_consume_confirm = (Button) consumeView.findViewById(R.id.btn_consume_confirm);

        // For example, gem name "G" and count 3 give "您将消耗G X3".
        tv_consume_gems.setText("您将消耗" + supply.getGemName() + " X" + supply.getGemNum());
        tv_consume_goods.setText("兑换 " + supply.getName());

        this.goods = supply.getName();

        x.image().bind(iv_consume, supply.getExchangeImage());

        iv_consume_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumeDialog.dismiss();
            }
        });

        btn_consume_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumeDialog.dismiss();
            }
        });

        btn_consume_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumeDialog.dismiss();
                // The literal comes first, so a null exchange type takes the direct path. Type "2"
                // opens ExchangeSupplyActivity; any other value exchanges at once, and the result
                // comes back to OnHttpResponse.
                if ("2".equals(supply.getExchangeType())) {
                    ExchangeSupplyActivity.actionStart(_this, supply);
                } else {
                    SupplyModel supplyModel = new SupplyModel(_this);
                    String id = shared.getString("id", "");
                    // The third argument is passed as an empty string.
                    supplyModel.exchangeSupply(SupplyFragment.this, id, "", String.valueOf(supply.getId()), supply.getExchangeType());
                }
            }
        });

        consumeDialog.setContentView(consumeView);
        consumeDialog.show();
    }

    private void initView(View view) {
        imgv_top_back = (ImageView) view.findViewById(R.id.imgv_back);
        tv_top_title = (TextView) view.findViewById(R.id.tv_title);
        imgv_top_right = (ImageView) view.findViewById(R.id.imgv_top_right);
        recylerview_supply = (LRecyclerView) view.findViewById(R.id.recylerview_supply);

        imgv_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-right icon opens the energy gem web page.
                WebViewActivity.actionStart(_this, HostService.energyGemhost,"能量宝石");
            }
        });
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // LOGOUT and LOGIN both reload the list. Other types are ignored.
        switch (event.TYPE) {
            case MessageEvent.LOGOUT:
                initData();
                break;
            case MessageEvent.LOGIN:
                initData();
                break;
        }
    }
}

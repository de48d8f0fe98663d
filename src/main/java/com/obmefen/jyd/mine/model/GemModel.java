package com.obmefen.jyd.mine.model;

import android.content.Context;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.mine.entity.GemListApi;
import com.obmefen.jyd.mine.entity.GemUpdateApi;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * Model:能量宝石
 */
public class GemModel extends BaseModel {

    public GemModel(Context context) {
        super(context);
    }

    /** 我的宝石与碎片 */
    public void getGemList(HttpApiResponse httpApiResponse, String userId) {
        GemListApi api = new GemListApi();
        api.gemListRequest.id = userId;
        api.gemListRequest.setRequest(api.baseHttpRequest);
        post(httpApiResponse, api, api.gemListResponse);
    }

    /** 碎片合成宝石 */
    public void updateGem(HttpApiResponse httpApiResponse, String userId, int gemFragmentId) {
        GemUpdateApi api = new GemUpdateApi();
        api.gemUpdateRequest.id = userId;
        api.gemUpdateRequest.gemFragmentId = gemFragmentId;
        api.gemUpdateRequest.setRequest(api.baseHttpRequest);
        post(httpApiResponse, api, api.gemUpdateResponse);
    }

    private void post(HttpApiResponse httpApiResponse, final HttpApi api, final BaseEntity response) {
        api.httpApiResponse = httpApiResponse;
        //token
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        x.http().post(api.baseHttpRequest, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    response.fromJson(NBSJSONObjectInstrumentation.init(result));
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // 网络不可用
                if (NetUtils.getNetWorkState(mContext) == -1) {
                    api.httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    api.httpException = (HttpException) ex;
                } else {
                    api.httpException = new HttpException(-100, ex.getMessage());
                }
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                progressDialog.cancel();
            }
        });
        progressDialog.show();
    }
}

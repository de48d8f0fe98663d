/*
 * Fetches the column list with one PUT through xUtils, filling a ColumnListApi through its
 * columnListRequest and the saved token. The reply is parsed into columnListResponse and handed to
 * the HttpApiResponse stored on the api. Any failure is turned into an HttpException on the api
 * and passed to Error. The inherited progressDialog covers the request from onStarted until
 * onFinished.
 */
package com.obmefen.jyd.main.model;

import android.content.Context;
import android.util.Log;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.main.entity.ColumnListApi;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.x;

public class ColumnModel extends BaseModel {
    public ColumnModel(Context mContext) {
        super(mContext);
    }

    /**
     * Sends a PUT request carrying the token as a query parameter. A reply that is not valid JSON
     * is printed and handed to onError, so the caller gets Error.
     */
    public void getColumnList(HttpApiResponse httpApiResponse) {
        final ColumnListApi api = new ColumnListApi();
        api.httpApiResponse = httpApiResponse;
        // Fills baseHttpRequest before the log; the token added later is not logged.
        api.columnListRequest.setRequest(api.baseHttpRequest);
        Log.e("TAG", "====获取专栏列表参数:" + api.baseHttpRequest.toString());
        String token = shared.getString("TOKEN", "");
        // An empty string is sent if no token is saved.
        api.baseHttpRequest.addQueryStringParameter("token", token);

        x.http().request(HttpMethod.PUT, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "====获取专栏列表,返回:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    api.columnListResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures take the same path as network errors, and onFinished still
                    // cancels the dialog.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException = null;

                // Order matters: no network gives code -1 first. A library HttpException is kept
                // as it is, and anything else becomes code -100 with the throwable's message.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    int errorCode = httpException.getCode();
                    String errorMsg = httpException.getMessage();
                    String errorJson = httpException.getResult();
                } else {
                    httpException = new HttpException(-100, ex.getMessage());
                }

                api.httpException = httpException;

                // Once the context is finishing no callback is made, so the caller is never told
                // of the failure.
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                progressDialog.cancel();
            }
        });
    }
}

/*
 * Fetches the detail list for one column, sending classifyId and the token as body parameters of a
 * PUT through xUtils. The reply is parsed into the api's columnDetailsResponse and passed to the
 * HttpApiResponse stored on the api. Failures reach its Error with the api's httpException set.
 * The inherited progressDialog is shown from onStarted until onFinished.
 */
package com.obmefen.jyd.main.model;

import android.content.Context;
import android.util.Log;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.main.entity.ColumnDetailsApi;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.x;

/**
class describe：获取专栏详情列表model
 */

public class ColumnDetailsModel extends BaseModel {
    public ColumnDetailsModel(Context mContext) {
        super(mContext);
    }
    /**
     * Requests one column's detail list by PUT. classifyId and the token travel as body
     * parameters, unlike the query-string token of the list models. Replies that fail to parse as
     * JSON are printed and handed to onError, so the caller gets Error.
     */
    public void getColumnDetailsList(HttpApiResponse httpApiResponse, String classifyId) {
        final ColumnDetailsApi api = new ColumnDetailsApi();
        api.httpApiResponse = httpApiResponse;
        // No request object fills baseHttpRequest here, so classifyId is the only field set before
        // the log, which omits the token.
        api.baseHttpRequest.addBodyParameter("classifyId", classifyId);

        Log.e("TAG", "====获取专栏详情列表参数:" + api.baseHttpRequest.toString());
        String token = shared.getString("TOKEN", "");
        // An empty string is sent when no token is saved.
        api.baseHttpRequest.addBodyParameter("token", token);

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
                    Log.e("TAG", "====获取专栏详情列表,返回:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Stored on the api before the callback, which reads it from there.
                    api.columnDetailsResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException = null;

                // Offline is checked first, giving code -1 with the network-exception string even
                // for a server error. Any throwable that is not an HttpException otherwise becomes
                // code -100 with its own message.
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

                // No callback is made once the context is finishing.
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the dialog shown in onStarted is
                // cancelled in each case.
                progressDialog.cancel();
            }
        });
    }
}

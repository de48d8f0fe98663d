/*
 * Posts the user's feedback text to the server and reports the result through an HttpApiResponse.
 * It follows the same path as the other models: fill a FeedbackApi, add the stored token, post
 * with xUtils, then parse into feedbackResponse or map the failure into an HttpException.
 */
package com.obmefen.jyd.mine.model;

import android.content.Context;
import android.util.Log;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.mine.entity.FeedbackApi;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * Model:意见反馈
 */
public class FeedbackModel extends BaseModel{

    /**
     * Passes the context to BaseModel, which supplies the mContext, shared and progressDialog
     * fields this class reads.
     */
    public FeedbackModel(Context context) {
        super(context);
    }

    /**
     * 意见反馈
     */
    public void submitFeedback(final HttpApiResponse httpApiResponse, String userId,String content) {
        // A new FeedbackApi is captured by the callback, so the response or error is written to
        // the same object the caller gets back.
        final FeedbackApi feedbackApi = new FeedbackApi();
        feedbackApi.httpApiResponse = httpApiResponse;
        // userId and content must be set before setRequest, because setRequest copies them into
        // baseHttpRequest.
        feedbackApi.feedbackRequest.userId = userId;
        feedbackApi.feedbackRequest.content = content;
        feedbackApi.feedbackRequest.setRequest(feedbackApi.baseHttpRequest);
        Log.e("TAG", "=====编辑收货地址,数据参数:" + feedbackApi.baseHttpRequest.toString());
        //token
        // The token is appended after the log line, so it never appears in the logged parameters.
        feedbackApi.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        x.http().post(feedbackApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====编辑收货地址,数据返回:" + result);
                    // If the body is not valid JSON, the exception is printed and the caller
                    // receives Error.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    feedbackApi.feedbackResponse.fromJson(jsonObject);
                    feedbackApi.httpApiResponse.OnHttpResponse(feedbackApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            // Offline failures get code -1 with the network_exception string, an HttpException
            // from xUtils is kept as it is, and anything else, such as a JSONException, becomes
            // code -100.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // 网络不可用
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext
                            .getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    httpException.getCode();
                    httpException.getMessage();
                    httpException.getResult();
                } else {
                    httpException = new HttpException(-100, ex.getMessage());
                }
                feedbackApi.httpException = httpException;
                feedbackApi.httpApiResponse.Error(feedbackApi);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Hides the dialog shown in onStarted, whether the feedback post succeeded or
                // failed.
                progressDialog.cancel();
            }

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
        });
    }
}

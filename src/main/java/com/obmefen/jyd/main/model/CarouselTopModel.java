/*
 * Fetches the carousel list through one method that fills a CarouselTopApi, sends it with xUtils
 * and reports on the HttpApiResponse stored in that api. The inherited progressDialog is shown
 * when the request starts and cancelled in onFinished. Failures become an HttpException: code -1
 * with the network-exception string when there is no network, the library's own HttpException as
 * it is, or code -100 with the throwable's message otherwise.
 */
package com.obmefen.jyd.main.model;

import android.content.Context;
import android.util.Log;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.main.entity.CarouselTopApi;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.x;

/**
class describe：获取轮播图列表
 */

public class CarouselTopModel extends BaseModel {
    public CarouselTopModel(Context mContext) {
        super(mContext);
    }

    /**
     * Requests the carousel list by PUT, with the token as a query parameter. The result reaches
     * the caller through OnHttpResponse or Error. A reply that is not valid JSON is printed and
     * handed to onError.
     */
    public void getCarouselTopList(HttpApiResponse httpApiResponse) {
        final CarouselTopApi api = new CarouselTopApi();
        api.httpApiResponse = httpApiResponse;
        // Request fields are filled before logging, so the log shows them. The token is added
        // afterwards and is left out of the log.
        api.carouselTopRequest.setRequest(api.baseHttpRequest);
        Log.e("TAG", "====获取轮播列表参数:" + api.baseHttpRequest.toString());
        String token = shared.getString("TOKEN", "");
        // An empty string is sent when no token is saved.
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
                    Log.e("TAG", "====获取轮播列表,返回:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // The parsed response is stored on the api before the callback, so the caller
                    // reads it from there.
                    api.carouselTopResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // This direct call runs the same error mapping, and onFinished still hides the
                    // dialog.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException = null;

                // Network state is checked first, so when offline even a server HttpException is
                // reported as code -1.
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

                // The callback is skipped once the context is finishing, so the caller then hears
                // nothing.
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                progressDialog.cancel();
            }
        });
    }
}

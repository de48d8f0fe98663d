/*
 * Sends five supply-related requests through the xUtils HTTP client and hands each parsed result
 * back to a caller-supplied HttpApiResponse. Each method follows the same path. It builds a fresh
 * api object and stores the callback on it. It fills the request parameters, appends the token
 * saved under "TOKEN", then issues a PUT. On success the JSON body is parsed into the api's
 * response object and OnHttpResponse is called; on failure api.httpException is filled and Error
 * is called. Calls are asynchronous, so each method returns before any callback runs.
 */
package com.obmefen.jyd.supply.model;

import android.content.Context;
import android.util.Log;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.supply.entity.SupplyCodeListApi;
import com.obmefen.jyd.supply.entity.SupplyExchangeApi;
import com.obmefen.jyd.supply.entity.SupplyGiftApi;
import com.obmefen.jyd.supply.entity.SupplyListApi;
import com.obmefen.jyd.supply.entity.SupplyShowCodeApi;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.x;

/**
 * 补给Model
 */
public class SupplyModel extends BaseModel {

    /**
     * Passes the context to BaseModel; mContext, shared and progressDialog are not declared here
     * and come from the base class chain.
     */
    public SupplyModel(Context context) {
        super(context);
    }

    /**
     * 补给列表
     * @param httpApiResponse
     * @param id
     */
    public void getSupplyList(HttpApiResponse httpApiResponse,String id){
        // A new api object is made on every call and captured as final by the callback, which
        // writes the parsed response or the error back into this same object.
        final SupplyListApi api = new SupplyListApi();
        api.httpApiResponse = httpApiResponse;
        // The id goes into the request object first; setRequest is then given baseHttpRequest,
        // which is the object x.http() actually sends.
        api.supplyListRequest.id = id;
        api.supplyListRequest.setRequest(api.baseHttpRequest);
        // If no token has been stored, the default passed here is used and the request still goes
        // out.
        String token=shared.getString("TOKEN","");
        Log.e("TAG", "====获取补给列表参数:" + api.baseHttpRequest.toString());
        // toString was called before this line, so the logged request string is built without the
        // token.
        api.baseHttpRequest.addBodyParameter("token", token);
        // Every request in this class uses PUT; this one shows no progress dialog because
        // onStarted and onFinished are empty.
        x.http().request(HttpMethod.PUT, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "====获取补给列表,返回:" + result);
                    // Builds the JSONObject from the raw body; text that is not valid JSON throws
                    // JSONException, which is caught below.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // fromJson fills supplyListResponse on the same api instance that the caller
                    // then receives in OnHttpResponse.
                    api.supplyListResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSONException is routed into this callback's own onError, so the caller
                    // gets Error instead of OnHttpResponse. For example, a non-JSON body with the
                    // network up ends as code -100 carrying the exception's message.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Chooses the error to report. No network wins over anything else and gives code
                // -1 with the network_exception string. Otherwise a server HttpException is passed
                // through unchanged, and any other throwable becomes code -100 with its own
                // message.
                HttpException httpException;
                // Network state is read when the error arrives, not when the request was sent. A
                // request that failed on the server still reports -1 if the device has gone
                // offline by then.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    String errMessage = mContext.getResources().getString(R.string.network_exception);
                    httpException = new HttpException(-1, errMessage);
                } else {
                    if (ex instanceof HttpException) {
                        httpException = (HttpException) ex;
                        int responseCode = httpException.getCode();
                        String responseMsg = httpException.getMessage();
                        String errorResult = httpException.getResult();
                    } else {
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                // The error is stored on the api object before Error is called, so the caller
                // reads it from api.httpException.
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * 兑换补给
     * @param httpApiResponse
     * @param userId    用户id
     * @param addressId 地址id
     * @param supplyId   补给id
     * @param exchangeType  兑换方式
     */
    public void exchangeSupply(HttpApiResponse httpApiResponse, String userId, String addressId, String supplyId,String exchangeType){
        // Same flow as getSupplyList, with the progress dialog shown for the length of the
        // request.
        final SupplyExchangeApi api = new SupplyExchangeApi();
        api.httpApiResponse = httpApiResponse;
        api.supplyExchangeRequest.userId = userId;
        api.supplyExchangeRequest.addressId = addressId;
        api.supplyExchangeRequest.exchangeType = exchangeType;
        api.supplyExchangeRequest.supplyId = supplyId;
        // The user, address and supply ids and the exchange type are all set on the request object
        // before setRequest is given baseHttpRequest.
        api.supplyExchangeRequest.setRequest(api.baseHttpRequest);
        String token=shared.getString("TOKEN","");
        Log.e("TAG", "====兑换补给" + api.baseHttpRequest.toString());
        api.baseHttpRequest.addBodyParameter("token", token);
        // A parse failure in onSuccess reaches onError as in getSupplyList, so the same -1 or -100
        // mapping applies here.
        x.http().request(HttpMethod.PUT, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // The dialog appears when xUtils starts the request and is dismissed in
                // onFinished.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "====兑换补给,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The parsed result lands in supplyExchangeResponse, the field the caller
                    // should read in OnHttpResponse.
                    api.supplyExchangeResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    String errMessage = mContext.getResources().getString(R.string.network_exception);
                    httpException = new HttpException(-1, errMessage);
                } else {
                    if (ex instanceof HttpException) {
                        httpException = (HttpException) ex;
                        int responseCode = httpException.getCode();
                        String responseMsg = httpException.getMessage();
                        String errorResult = httpException.getResult();
                    } else {
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // In xUtils onFinished follows success, error and cancellation alike, so the
                // dialog is closed on every outcome. This includes the path where onSuccess
                // forwards a JSONException to onError.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 生成补给二维码信息
     * @param httpApiResponse
     * @param supplyId  补给id
     */
    public void supplyShowCode(HttpApiResponse httpApiResponse, String supplyId){
        final SupplyShowCodeApi api = new SupplyShowCodeApi();
        api.httpApiResponse = httpApiResponse;
        // The user id is not a parameter here; it is read from the value stored under "id" in
        // shared preferences.
        api.supplyShowCodeRequest.userId = shared.getString("id","");
        api.supplyShowCodeRequest.supplyId = supplyId;
        api.supplyShowCodeRequest.setRequest(api.baseHttpRequest);
        String token=shared.getString("TOKEN","");
        Log.e("TAG", "====生成补给二维码信息:" + api.baseHttpRequest.toString());
        // Unlike the other methods, the token is added to the query string instead of the request
        // body.
        api.baseHttpRequest.addQueryStringParameter("token", token);
        x.http().request(HttpMethod.PUT, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // Shares the single progressDialog field with the other dialog-showing methods of
                // this model instance.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "====生成补给二维码信息,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The code data is parsed into supplyShowCodeResponse before OnHttpResponse is
                    // called.
                    api.supplyShowCodeResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    String errMessage = mContext.getResources().getString(R.string.network_exception);
                    httpException = new HttpException(-1, errMessage);
                } else {
                    if (ex instanceof HttpException) {
                        httpException = (HttpException) ex;
                        int responseCode = httpException.getCode();
                        String responseMsg = httpException.getMessage();
                        String errorResult = httpException.getResult();
                    } else {
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the dialog opened in onStarted, whatever the outcome.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 兑换礼物接口
     * @param httpApiResponse
     * @param cdkeyNum  兑换码
     */
    public void supplyGift(HttpApiResponse httpApiResponse, String cdkeyNum){
        // No request object fills the parameters here; they are written straight onto
        // baseHttpRequest.
        final SupplyGiftApi api = new SupplyGiftApi();
        api.httpApiResponse = httpApiResponse;
        api.baseHttpRequest.addBodyParameter("cdkeyNum", cdkeyNum);
        // userId again comes from the "id" preference, so the caller only supplies the redeem
        // code.
        api.baseHttpRequest.addBodyParameter("userId", shared.getString("id",""));
        String token=shared.getString("TOKEN","");
        Log.e("TAG", "====兑换礼物接口:" + api.baseHttpRequest.toString());
        api.baseHttpRequest.addBodyParameter("token", token);
        // Order of work is as above: log the parameters, add the token to the body, then send with
        // PUT.
        x.http().request(HttpMethod.PUT, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // Dialog shown while the gift redemption runs.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "====兑换礼物接口,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // Parsed into supplyGiftResponse; JSON errors fall through to onError below.
                    api.supplyGiftResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    String errMessage = mContext.getResources().getString(R.string.network_exception);
                    httpException = new HttpException(-1, errMessage);
                } else {
                    if (ex instanceof HttpException) {
                        httpException = (HttpException) ex;
                        int responseCode = httpException.getCode();
                        String responseMsg = httpException.getMessage();
                        String errorResult = httpException.getResult();
                    } else {
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Dismisses the dialog on success, error or cancellation.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 我的补给(兑换码列表)
     * @param httpApiResponse
     * @param status    兑换码状态
     * @param curPage   页
     */
    public void getSupplyCodeList(HttpApiResponse httpApiResponse,String status, String curPage){
        // Builds the paged list request with no dialog, as getSupplyList does.
        final SupplyCodeListApi api = new SupplyCodeListApi();
        api.httpApiResponse = httpApiResponse;
        api.baseHttpRequest.addBodyParameter("userId", shared.getString("id",""));
        api.baseHttpRequest.addBodyParameter("status", status);
        // status and curPage are sent as the strings the caller passes; nothing here checks or
        // converts the page number.
        api.baseHttpRequest.addBodyParameter("curPage", curPage);
        String token=shared.getString("TOKEN","");
        Log.e("TAG", "====我的补给页面接口,参数:" + api.baseHttpRequest.toString());
        // The token is added after logging, like the other body-token methods.
        api.baseHttpRequest.addBodyParameter("token", token);
        x.http().request(HttpMethod.PUT, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "====我的补给页面接口,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // Fills supplyCodeListResponse for the requested page before the caller is
                    // notified.
                    api.supplyCodeListResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that fails to parse is reported through Error, with the same mapping
                    // described in getSupplyList.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Offline state is checked first, so a failure while disconnected always reports
                // -1 even when ex is a server HttpException.
                HttpException httpException;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    String errMessage = mContext.getResources().getString(R.string.network_exception);
                    httpException = new HttpException(-1, errMessage);
                } else {
                    if (ex instanceof HttpException) {
                        httpException = (HttpException) ex;
                        int responseCode = httpException.getCode();
                        String responseMsg = httpException.getMessage();
                        String errorResult = httpException.getResult();
                    } else {
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            // Nothing to close here, since no dialog was opened in onStarted.
            @Override
            public void onFinished() {
            }
        });
    }
}

/*
 * Sends the address-book requests (update, add, delete, list, set default) as xUtils POSTs and
 * returns each outcome through the caller's HttpApiResponse. Each public method fills a fresh api
 * object, logs its body, appends the stored token and posts. The anonymous ProgressCallback then
 * either parses the reply into that same api object and calls OnHttpResponse, or stores an
 * HttpException on it and calls Error. The inherited fields mContext, shared and progressDialog
 * are used by every method, so all requests share one dialog that onStarted shows and onFinished
 * cancels. Calls are asynchronous: each method returns before its reply arrives.
 */
package com.obmefen.jyd.mine.model;

import android.content.Context;
import android.util.Log;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.mine.entity.AddressAddApi;
import com.obmefen.jyd.mine.entity.AddressDefaultApi;
import com.obmefen.jyd.mine.entity.AddressDestroyApi;
import com.obmefen.jyd.mine.entity.AddressListApi;
import com.obmefen.jyd.mine.entity.AddressUpdateApi;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * <p>地址</p>
 */
public class AddressModel extends BaseModel {
    /**
     * The inherited fields mContext, shared and progressDialog used by the methods below are not
     * assigned in this class.
     */
    public AddressModel(Context context) {
        super(context);
    }

    /**
     *
     * <p>修改收货地址</p>
     * @param httpApiResponse
     * @param param
     */
    public void updateAddress(HttpApiResponse httpApiResponse, Map<String, Object> param) {
        // "id" must map to an Integer and the other keys used here to Strings, or a cast throws
        // ClassCastException before anything is posted. A missing String key leaves that field
        // null. The api object is final so the callback below can fill its response or
        // httpException and pass that same object back to the caller.
        final AddressUpdateApi api = new AddressUpdateApi();
        api.httpApiResponse = httpApiResponse;
        api.addressUpdateRequest.id = (Integer) param.get("id");
        api.addressUpdateRequest.sex = (String) param.get("sex");
        api.addressUpdateRequest.name = (String) param.get("name");
        api.addressUpdateRequest.phone = (String) param.get("phone");
        api.addressUpdateRequest.province = (String) param.get("province");
        api.addressUpdateRequest.city = (String) param.get("city");
        api.addressUpdateRequest.area = (String) param.get("area");
        api.addressUpdateRequest.street = (String) param.get("street");
        api.addressUpdateRequest.detailedAddress = (String) param.get("detailedAddress");
        api.addressUpdateRequest.setRequest(api.baseHttpRequest);
        // logged before the token is added so it stays out of the log
        Log.e("TAG", "=====编辑收货地址,数据参数:" + api.baseHttpRequest.toString());
        // If shared holds no TOKEN entry, the default empty string is posted as the token.
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        // The post is asynchronous: this method returns at once, and the result reaches the caller
        // only through httpApiResponse from the callback below.
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // The dialog is one inherited field shared by every method here. If two requests
                // overlap, they show the same dialog, and the first one to finish cancels it for
                // both.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====编辑收货地址,数据返回:" + result);
                    // If the reply is not valid JSON, the catch below prints the stack trace and
                    // hands it to onError, so the caller gets Error for that request.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // fromJson fills the response held on the same api object, and that object is
                    // passed whole to OnHttpResponse, so the caller reads request and response
                    // from one place.
                    api.addressUpdateResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The true flag is not read by onError below, so a bad reply takes exactly the
                    // same path as a transport failure.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // Offline state is checked first and overrides the real cause. With no network,
                // even a JSON parse failure is reported as code -1 with the network_exception
                // text.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else {
                    // When online, an xUtils HttpException is passed through with its own code,
                    // message and result. The getter calls below leave it unchanged.
                    if (ex instanceof HttpException) {
                        httpException = ((HttpException) ex);
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
                    } else {
                        // Any other throwable, such as the JSONException from onSuccess, is
                        // wrapped with code -100 and its own message. For example, an unparsable
                        // reply while online gives code -100; the same reply while offline gives
                        // -1.
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                // The exception is stored on api before Error is called, so the caller can read
                // the code and message from the object it receives.
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so the dialog
                // closes once the request ends, including when onSuccess fell through to onError.
                progressDialog.cancel();
            }
        });
    }

    /**
     *
     * <p>添加收货地址</p>
     * @param httpApiResponse
     * @param param
     */
    public void addAddress(HttpApiResponse httpApiResponse, Map<String, Object> param) {
        // Unlike updateAddress, "id" here must be a String, and neither "street" nor any other
        // extra key is read. A non-String value throws ClassCastException before the request is
        // built.
        final AddressAddApi api = new AddressAddApi();
        api.httpApiResponse = httpApiResponse;
        api.addressAddRequest.id = (String) param.get("id");
        api.addressAddRequest.name = (String) param.get("name");
        api.addressAddRequest.phone = (String) param.get("phone");
        api.addressAddRequest.province = (String) param.get("province");
        api.addressAddRequest.city = (String) param.get("city");
        api.addressAddRequest.area = (String) param.get("area");
        api.addressAddRequest.detailedAddress = (String) param.get("detailedAddress");
        api.addressAddRequest.sex = (String) param.get("sex");
        api.addressAddRequest.setRequest(api.baseHttpRequest);
        // logged before the token is added so it stays out of the log
        Log.e("TAG", "=====添加收货地址,数据参数:" + api.baseHttpRequest.toString());
        // An empty token is posted when none is stored, as in updateAddress.
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        // The callback handling matches updateAddress: the reply is parsed into addressAddResponse
        // followed by OnHttpResponse, or it ends in Error with code -1 when offline and -100 for
        // non-HTTP failures.
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    Log.e("TAG", "=====添加收货地址,数据返回:" + result);
                    // On success the caller must read addressAddResponse, not a response field of
                    // another api type.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The same rules hold as in updateAddress: a JSONException reaches the caller
                    // through Error.
                    api.addressAddResponse.fromJson(jsonObject);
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
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else {
                    if (ex instanceof HttpException) {
                        httpException = ((HttpException) ex);
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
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
                progressDialog.cancel();
            }
        });
    }

    /**
     *
     * <p>删除收货地址</p>
     * @param httpApiResponse
     * @param userId
     * @param addressId
     */
    public void destroyAddress(HttpApiResponse httpApiResponse, String userId, int addressId) {
        // userId goes into the request's id field and addressId into its addressId field. Because
        // addressId is an int it can never be null, unlike the values cast from the map in the
        // methods above.
        final AddressDestroyApi api = new AddressDestroyApi();
        api.httpApiResponse = httpApiResponse;
        api.addressDestroyRequest.id = userId;
        api.addressDestroyRequest.addressId = addressId;
        api.addressDestroyRequest.setRequest(api.baseHttpRequest);
        // logged before the token is added so it stays out of the log
        Log.e("TAG", "=====删除收货地址,数据参数:" + api.baseHttpRequest.toString());
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        // The reply is parsed into addressDestroyResponse; failures map to codes -1 or -100
        // exactly as in updateAddress.
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    Log.e("TAG", "=====删除收货地址,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // A JSONException here is printed and the caller gets Error.
                    api.addressDestroyResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // A missing network overrides the cause here too, giving code -1 with the
                // network_exception text.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else {
                    if (ex instanceof HttpException) {
                        httpException = ((HttpException) ex);
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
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
                progressDialog.cancel();
            }
        });
    }

    /**
     *
     * <p>获取收货地址列表</p>
     * @param httpApiResponse
     * @param id
     */
    public void getAddressList(HttpApiResponse httpApiResponse, final String id) {
        // Only the given id is placed on the request. The list arrives in addressListResponse,
        // which the caller reads from the api object passed to OnHttpResponse.
        final AddressListApi api = new AddressListApi();
        api.httpApiResponse = httpApiResponse;
        api.addressListRequest.id = id;
        api.addressListRequest.setRequest(api.baseHttpRequest);
        // logged before the token is added so it stays out of the log
        Log.e("TAG", "=====获取收货的地址列表,数据参数:" + api.baseHttpRequest.toString());
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        // This is a POST like the other calls, with the token added to the body; list retrieval
        // gets no separate caching or paging here.
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    Log.e("TAG", "=====获取收货的地址列表,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // A reply that is not valid JSON reaches the caller's Error through onError.
                    api.addressListResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is reported as code -100 when online or -1 when offline, as
                    // in the other methods.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else {
                    if (ex instanceof HttpException) {
                        httpException = ((HttpException) ex);
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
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
                progressDialog.cancel();
            }
        });
    }
    /**
     * 设置默认收货地址
     */
    public void addressDefault(HttpApiResponse httpApiResponse,final String addressId) {
        // Unlike the other methods, no request object is filled. The userId comes from the stored
        // "id" entry rather than from a parameter, and both values are added straight to the body.
        // If no "id" is stored, an empty userId is posted.
        final AddressDefaultApi api = new AddressDefaultApi();
        api.httpApiResponse = httpApiResponse;
        api.baseHttpRequest.addBodyParameter("userId", shared.getString("id",""));
        api.baseHttpRequest.addBodyParameter("addressId", addressId);
        // logged before the token is added so it stays out of the log
        Log.e("TAG", "=====设置默认收货地址,数据参数:" + api.baseHttpRequest.toString());
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        // The default result is parsed into addressDefaultResponse. Errors follow the same -1 or
        // -100 mapping as in the other methods.
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    Log.e("TAG", "=====设置默认收货地址,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // A JSONException here is printed and handed to onError.
                    api.addressDefaultResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // This reuses onError, so the caller's Error receives the JSONException
                    // wrapped with code -100 unless the device is offline.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // As in the other methods, a missing network overrides the real cause with code
                // -1.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else {
                    if (ex instanceof HttpException) {
                        httpException = ((HttpException) ex);
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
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
                // Because onFinished follows onSuccess or onError, the caller's OnHttpResponse or
                // Error has already run while the dialog was still showing.
                progressDialog.cancel();
            }
        });
    }
}

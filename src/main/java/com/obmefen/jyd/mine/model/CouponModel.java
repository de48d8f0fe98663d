/*
 * Sends the coupon requests (list, record list, first-purchase check, user count, purchase,
 * QR-code data, and Alipay and WeChat purchase) to the server and hands each result back through
 * an HttpApiResponse. Every public method follows one path. It builds a fresh Api object, fills
 * its baseHttpRequest, adds the stored token, and posts the request with xUtils. The anonymous
 * ProgressCallback then parses the body into that Api object's response field and calls
 * OnHttpResponse, or it turns any failure into an HttpException and calls Error. The mContext,
 * shared and progressDialog fields used throughout are not declared here, so they are inherited
 * from BaseModel.
 */
package com.obmefen.jyd.mine.model;

import android.content.Context;
import android.util.Log;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.mine.entity.CouponAlipayBuyApi;
import com.obmefen.jyd.mine.entity.CouponBuyApi;
import com.obmefen.jyd.mine.entity.CouponJudgeApi;
import com.obmefen.jyd.mine.entity.CouponListApi;
import com.obmefen.jyd.mine.entity.CouponRecordListApi;
import com.obmefen.jyd.mine.entity.CouponShowCodeApi;
import com.obmefen.jyd.mine.entity.CouponUserApi;
import com.obmefen.jyd.mine.entity.CouponWechatBuyApi;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * Model:能量券
 */

public class CouponModel extends BaseModel{
    /**
     * Passes the context up to BaseModel, which owns the mContext, shared and progressDialog
     * fields that every request method below reads.
     */
    public CouponModel(Context context) {
        super(context);
    }

    /**
     * 获取能量券列表
     */
    public void getCouponList(final HttpApiResponse httpApiResponse) {
        // A new Api object is created on each call and captured as final by the callback, so the
        // request, the parsed response and any error stay together on one object, and the caller
        // receives that object.
        final CouponListApi couponListApi = new CouponListApi();
        couponListApi.httpApiResponse = httpApiResponse;
        // setRequest is handed baseHttpRequest to fill from the list request. No fields are
        // assigned on couponListRequest first, unlike the other calls.
        couponListApi.couponListRequest.setRequest(couponListApi.baseHttpRequest);
        Log.e("TAG", "=====能量券列表数据参数:" + couponListApi.baseHttpRequest.toString());
        //token
        // The token goes on the query string after setRequest has run. When no token is stored,
        // the parameter is still added.
        couponListApi.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        // post returns at once and the callbacks run later, so this method returns nothing and the
        // caller learns the outcome only through OnHttpResponse or Error.
        x.http().post(couponListApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====能量券列表数据返回:" + result);
                    // Parsing and the success callback share one try block. If the body is not
                    // valid JSON or fromJson throws, the exception is printed and handed to
                    // onError, so the caller receives Error.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    couponListApi.couponListResponse.fromJson(jsonObject);
                    couponListApi.httpApiResponse.OnHttpResponse(couponListApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Calls the callback's own onError directly with isOnCallback set to true.
                    // That flag is never read, so this path is handled exactly like a network
                    // failure.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every failure is turned into one HttpException, stored on the Api object before
                // Error is called, so callers read the code and message from
                // couponListApi.httpException.
                HttpException httpException;
                // 网络不可用
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext
                            .getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    // An HttpException raised by xUtils for a bad HTTP status keeps its own code
                    // and message. The three getter calls below do not change it.
                    httpException = (HttpException) ex;
                    httpException.getCode();
                    httpException.getMessage();
                    httpException.getResult();
                } else {
                    // Any other throwable becomes code -100 with its own message. For example, a
                    // body of "abc" makes NBSJSONObjectInstrumentation.init throw JSONException,
                    // onSuccess passes it here, and with the network up the caller gets
                    // HttpException(-100, that exception's message).
                    httpException = new HttpException(-100, ex.getMessage());
                }
                couponListApi.httpException = httpException;
                // Error receives the same Api object as a successful call would, so the caller has
                // to check which callback fired and not just read the response fields.
                couponListApi.httpApiResponse.Error(couponListApi);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Hides the dialog that onStarted showed. It is placed here rather than in
                // onSuccess or onError so that it runs on both paths.
                progressDialog.cancel();
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // Shows the inherited progressDialog when xUtils starts the request. It stays up
                // until onFinished cancels it.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    /**
     * 获取某个能量券明细列表
     */
    public void getCouponRecordList(final HttpApiResponse httpApiResponse,String id,String curPage,String pageSize){
        // Fetches one page of records for the coupon given by id. The three request values are
        // plain strings and are passed through unchecked.
        final CouponRecordListApi couponRecordListApi = new CouponRecordListApi();
        couponRecordListApi.httpApiResponse = httpApiResponse;
        // id, curPage and pageSize are assigned before setRequest, because setRequest is what
        // moves the request object's values into baseHttpRequest. Values set after it would not be
        // sent.
        couponRecordListApi.couponRecordListRequest.id = id;
        couponRecordListApi.couponRecordListRequest.curPage = curPage;
        couponRecordListApi.couponRecordListRequest.pageSize = pageSize;
        couponRecordListApi.couponRecordListRequest.setRequest(couponRecordListApi.baseHttpRequest);
        Log.e("TAG", "=====获取明细列表,数据参数:" + couponRecordListApi.baseHttpRequest.toString());
        //token
        // The token is added after setRequest and the log line, the same order as every other
        // query-string call here.
        couponRecordListApi.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        // Unlike the other calls, this callback leaves onStarted and onFinished empty, so no
        // progress dialog is shown or dismissed for the record list.
        x.http().post(couponRecordListApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====获取明细列表,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    couponRecordListApi.couponRecordListResponse.fromJson(jsonObject);
                    // OnHttpResponse runs only after fromJson has filled couponRecordListResponse.
                    // The caller reads the page of records from that object.
                    couponRecordListApi.httpApiResponse.OnHttpResponse(couponRecordListApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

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
                couponRecordListApi.httpException = httpException;
                couponRecordListApi.httpApiResponse.Error(couponRecordListApi);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    /**
     * 判断是否是首次购买
     */
    public void judgeCoupon(final HttpApiResponse httpApiResponse, String userId,int energyId){
        // Asks the server whether this purchase is the user's first for the given coupon. userId
        // arrives as a String and energyId as an int, and both are copied onto couponJudgeRequest
        // before setRequest.
        final CouponJudgeApi couponJudgeApi = new CouponJudgeApi();
        couponJudgeApi.httpApiResponse = httpApiResponse;
        couponJudgeApi.couponJudgeRequest.userId = userId;
        couponJudgeApi.couponJudgeRequest.energyId = energyId;
        // The request fields are set above this call, so the values that setRequest writes into
        // baseHttpRequest include both ids.
        couponJudgeApi.couponJudgeRequest.setRequest(couponJudgeApi.baseHttpRequest);
        Log.e("TAG", "=====判断是否是首次购买,数据参数:" + couponJudgeApi.baseHttpRequest.toString());
        //token
        String token = shared.getString("TOKEN", "");
        // The token is read into a local before it is added. The effect is the same as the inline
        // form used in the other query-string calls: an empty value is sent when no token is
        // stored.
        couponJudgeApi.baseHttpRequest.addQueryStringParameter("token", token);
        x.http().post(couponJudgeApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====判断是否是首次购买,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    couponJudgeApi.couponJudgeResponse.fromJson(jsonObject);
                    // The parsed couponJudgeResponse is handed back inside couponJudgeApi. The
                    // first-purchase answer is read from that object, not returned from here.
                    couponJudgeApi.httpApiResponse.OnHttpResponse(couponJudgeApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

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
                couponJudgeApi.httpException = httpException;
                couponJudgeApi.httpApiResponse.Error(couponJudgeApi);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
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

    /**
     * 获取用户的能量券数量
     */

    public void userCoupon(final HttpApiResponse httpApiResponse, String userId){
        // Gets the number of coupons the user holds. Only userId is set on the request, and the
        // token is added after setRequest, as in the other query-string calls.
        final CouponUserApi couponUserApi = new CouponUserApi();
        couponUserApi.httpApiResponse = httpApiResponse;
        couponUserApi.couponUserRequest.userId = userId;
        couponUserApi.couponUserRequest.setRequest(couponUserApi.baseHttpRequest);
        Log.e("TAG", "=====获取用户的能量券数量,数据参数:" + couponUserApi.baseHttpRequest.toString());
        //token
        couponUserApi.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        x.http().post(couponUserApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====获取用户的能量券数量,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    couponUserApi.couponUserResponse.fromJson(jsonObject);
                    // On success the caller reads the count from couponUserApi.couponUserResponse.
                    // On a failure, including a bad body, Error is called instead with
                    // httpException set.
                    couponUserApi.httpApiResponse.OnHttpResponse(couponUserApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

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
                couponUserApi.httpException = httpException;
                couponUserApi.httpApiResponse.Error(couponUserApi);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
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

    /**
     * 购买能量券
     */
    public void buyCoupon(final HttpApiResponse httpApiResponse, int userId,int energyId){
        // Places a coupon purchase for the given user and coupon. userId here is an int, while
        // judgeCoupon, userCoupon and showCodeCoupon take it as a String.
        final CouponBuyApi couponBuyApi = new CouponBuyApi();
        couponBuyApi.httpApiResponse = httpApiResponse;
        couponBuyApi.couponBuyRequest.userId = userId;
        couponBuyApi.couponBuyRequest.energyId = energyId;
        // setRequest runs after both ids are assigned, so the purchase parameters are in
        // baseHttpRequest before the token is added and the request is posted.
        couponBuyApi.couponBuyRequest.setRequest(couponBuyApi.baseHttpRequest);
        Log.e("TAG", "=====购买能量券,数据参数:" + couponBuyApi.baseHttpRequest.toString());
        //token
        String token = shared.getString("TOKEN", "");
        couponBuyApi.baseHttpRequest.addQueryStringParameter("token", token);
        x.http().post(couponBuyApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====购买能量券,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    couponBuyApi.couponBuyResponse.fromJson(jsonObject);
                    // OnHttpResponse fires only after couponBuyResponse is filled. A JSONException
                    // from the body goes through onError and is reported as code -100 while the
                    // network is up.
                    couponBuyApi.httpApiResponse.OnHttpResponse(couponBuyApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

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
                couponBuyApi.httpException = httpException;
                couponBuyApi.httpApiResponse.Error(couponBuyApi);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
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

    /**
     * 生成能量券二维码信息
     */
    public void showCodeCoupon(final HttpApiResponse httpApiResponse, String userId){
        // Requests the data for the user's coupon QR code. userId is the only field set before
        // setRequest fills baseHttpRequest.
        final CouponShowCodeApi couponShowCodeApi = new CouponShowCodeApi();
        couponShowCodeApi.httpApiResponse = httpApiResponse;
        couponShowCodeApi.couponShowCodeRequest.userId = userId;
        couponShowCodeApi.couponShowCodeRequest.setRequest(couponShowCodeApi.baseHttpRequest);
        Log.e("TAG", "=====生成能量券二维码信息,数据参数:" + couponShowCodeApi.baseHttpRequest.toString());
        //token
        couponShowCodeApi.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        x.http().post(couponShowCodeApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====生成能量券二维码信息,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    couponShowCodeApi.couponShowCodeResponse.fromJson(jsonObject);
                    // The caller receives couponShowCodeApi with couponShowCodeResponse filled,
                    // and builds the code from that response.
                    couponShowCodeApi.httpApiResponse.OnHttpResponse(couponShowCodeApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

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
                couponShowCodeApi.httpException = httpException;
                couponShowCodeApi.httpApiResponse.Error(couponShowCodeApi);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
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

    /**
     * 支付宝购买能量券
     */
    public void alipaybuyCoupon(final HttpApiResponse httpApiResponse, String energyId, String detail, String phone){
        // The Alipay purchase fills the request body directly instead of calling setRequest.
        // userId comes from the value stored under "id", not from a parameter, so a missing stored
        // id sends an empty string.
        final CouponAlipayBuyApi couponAlipayBuyApi = new CouponAlipayBuyApi();
        couponAlipayBuyApi.httpApiResponse = httpApiResponse;
        couponAlipayBuyApi.baseHttpRequest.addBodyParameter("userId",shared.getString("id", ""));
        couponAlipayBuyApi.baseHttpRequest.addBodyParameter("energyId", energyId);
        couponAlipayBuyApi.baseHttpRequest.addBodyParameter("detail", detail);
        couponAlipayBuyApi.baseHttpRequest.addBodyParameter("phone", phone);
        // The log runs after the four body parameters are added and before the token, so the
        // logged request does not yet include the token.
        Log.e("TAG", "=====支付宝购买能量券,数据参数:" + couponAlipayBuyApi.baseHttpRequest.toString());
        //token
        String token = shared.getString("TOKEN", "");
        // Here the token is sent as a body parameter, unlike the query-string token in the list,
        // judge, user, buy and show-code calls.
        couponAlipayBuyApi.baseHttpRequest.addBodyParameter("token", token);
        x.http().post(couponAlipayBuyApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====支付宝购买能量券,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The JSON goes into couponAlipayBuyResponse. A body that fails to parse
                    // reaches the caller through Error.
                    couponAlipayBuyApi.couponAlipayBuyResponse.fromJson(jsonObject);
                    // The caller gets couponAlipayBuyApi back with couponAlipayBuyResponse filled.
                    // An HTTP or parse failure reaches it through Error instead.
                    couponAlipayBuyApi.httpApiResponse.OnHttpResponse(couponAlipayBuyApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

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
                couponAlipayBuyApi.httpException = httpException;
                couponAlipayBuyApi.httpApiResponse.Error(couponAlipayBuyApi);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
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

    /**
     * 微信购买能量券
     */
    public void wechatbuyCoupon(final HttpApiResponse httpApiResponse, String energyId, String detail, String phone){
        // The WeChat purchase builds its body exactly as alipaybuyCoupon does, with userId from
        // the stored "id", then energyId, detail and phone, and the token as a body parameter.
        // Only the Api type and its response field differ.
        final CouponWechatBuyApi couponWechatBuyApi = new CouponWechatBuyApi();
        couponWechatBuyApi.httpApiResponse = httpApiResponse;
        couponWechatBuyApi.baseHttpRequest.addBodyParameter("userId",shared.getString("id", ""));
        couponWechatBuyApi.baseHttpRequest.addBodyParameter("energyId", energyId);
        couponWechatBuyApi.baseHttpRequest.addBodyParameter("detail", detail);
        couponWechatBuyApi.baseHttpRequest.addBodyParameter("phone", phone);
        Log.e("TAG", "=====微信购买能量券,数据参数:" + couponWechatBuyApi.baseHttpRequest.toString());
        //token
        String token = shared.getString("TOKEN", "");
        // As in the Alipay call, the token goes into the body after the log line rather than onto
        // the query string.
        couponWechatBuyApi.baseHttpRequest.addBodyParameter("token", token);
        x.http().post(couponWechatBuyApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====微信购买能量券,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    couponWechatBuyApi.couponWechatBuyResponse.fromJson(jsonObject);
                    // OnHttpResponse receives couponWechatBuyApi after fromJson has filled
                    // couponWechatBuyResponse. Errors are mapped to -1, the original
                    // HttpException, or -100, as in the other calls.
                    couponWechatBuyApi.httpApiResponse.OnHttpResponse(couponWechatBuyApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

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
                couponWechatBuyApi.httpException = httpException;
                couponWechatBuyApi.httpApiResponse.Error(couponWechatBuyApi);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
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

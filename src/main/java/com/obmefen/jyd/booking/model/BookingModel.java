/*
 * Issues the booking screens' HTTP calls through xUtils and hands each parsed result to a caller's
 * HttpApiResponse. Every method builds a fresh api object, attaches the listener, adds body
 * parameters and sends it. Its anonymous callback then parses the body into the api's response
 * entity and calls OnHttpResponse. On failure it stores an HttpException on the api and calls
 * Error. Most listener calls are skipped once mContext.isFinishing() is true. shared, editor,
 * progressDialog and mContext are inherited from BaseModel. getFieldDetails,
 * getFieldBasicDataList, getFieldSevenDate and getVoucher show progressDialog and cancel it in
 * onFinished.
 */
package com.obmefen.jyd.booking.model;

import android.content.Context;
import android.text.TextUtils;

import com.obmefen.jyd.R;
import com.obmefen.jyd.booking.entity.FieldBasicDataListPostApi;
import com.obmefen.jyd.booking.entity.FieldDetailsPostApi;
import com.obmefen.jyd.booking.entity.FieldListPostApi;
import com.obmefen.jyd.booking.entity.FieldSevenDatePostApi;
import com.obmefen.jyd.booking.entity.FieldTypeListPostApi;
import com.obmefen.jyd.booking.entity.QuanPostApi;
import com.obmefen.jyd.booking.entity.TickPostApi;
import com.obmefen.jyd.comcon.constant.Constants;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

public class BookingModel extends BaseModel {

    public BookingModel(Context context) {
        super(context);
    }

    /**
     * Requests one page of the field list as a GET; curPage is sent as text, so page 2 becomes
     * "2". This is the only method that tests just for a null body, so an empty string still goes
     * on to parsing.
     */
    public void getFieldList(final HttpApiResponse httpApiResponse, String sportId, String longStr, String latStr, String isIndoor, int curPage) {

        final FieldListPostApi api = new FieldListPostApi();
        // Callbacks reach the listener only through api.httpApiResponse, so it is set before the
        // request is sent.
        api.httpApiResponse = httpApiResponse;
        api.baseHttpRequest.addBodyParameter("sportId", sportId);// 体育项目ID
        api.baseHttpRequest.addBodyParameter("longStr", longStr);// 经度
        api.baseHttpRequest.addBodyParameter("latStr", latStr);// 维度
        api.baseHttpRequest.addBodyParameter("isIndoor", isIndoor);// 室内外

        api.baseHttpRequest.addBodyParameter("curPage", "" + curPage);//当前页码

        // The token is read from shared under "TOKEN", and an empty string is sent when none is
        // stored; the other methods that send a token read it the same way.
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));

        // The progress hooks below are empty, so this call shows no dialog.
        x.http().get(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                if (null != result) {
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                        // fromJson fills api.respose in place, and the listener reads it from the
                        // api object it receives.
                        api.respose.fromJson(jsonObject);
                        // Delivery is skipped once mContext.isFinishing() is true; this guard
                        // appears on most listener calls below.
                        if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure is still reported through OnHttpResponse, without the
                        // isFinishing check, and api.respose keeps whatever fromJson set before
                        // throwing.
                        api.httpApiResponse.OnHttpResponse(api);
                    }
                } else {
                    // A null body is also reported as a response, again unchecked, with respose as
                    // constructed.
                    api.httpApiResponse.OnHttpResponse(api);
                }
            }

            // In this method only failures reported by xUtils arrive here, since parse errors are
            // handled inside onSuccess.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException newex;
                // Network state is checked first, so while offline any failure, even an
                // HttpException from the server, becomes code -1 with the network_exception text.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {// 判断是否有网络连接
                    newex = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpex = (HttpException) ex;
                    int code = httpex.getCode();
                    String message = httpex.getMessage();
                    String result = httpex.getResult();
                    newex = httpex;
                } else {
                    // Any other throwable is wrapped with code -100 and its own message, which may
                    // be null.
                    newex = new HttpException(-100, ex.getMessage());
                }
                // Error handlers read the failure from api.httpException, so it must be set before
                // Error is called.
                api.httpException = newex;
                // As on the success path, Error is skipped for a finishing context, leaving
                // api.httpException set but unread.
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 体育项目
     *
     * @param httpApiResponse
     */
    public void getFieldTypeList(final HttpApiResponse httpApiResponse) {

        // Sport type list. An empty body or success set to false still reaches OnHttpResponse,
        // uncached; a parse failure goes to Error.
        final FieldTypeListPostApi api = new FieldTypeListPostApi();
        api.httpApiResponse = httpApiResponse;

        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));

        // A GET with a CommonCallback, which has no onStarted hook, so no dialog is shown here.
        x.http().get(api.baseHttpRequest, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // An empty string counts as no body here, unlike getFieldList's null-only test.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                        api.fieldTypeResponse.fromJson(jsonObject);
                        // success is read only after fromJson has run the BaseEntity parsing.
                        if (api.fieldTypeResponse.success) {
                            // The listener is called before the body is cached, so during
                            // OnHttpResponse the cache still holds the previous list; caching
                            // happens even when mContext is finishing.
                            if (!mContext.isFinishing())
                                api.httpApiResponse.OnHttpResponse(api);
                            // The raw response text, not the parsed list, is cached under
                            // Constants.SPORTSTYPELIST, and only when success is true, so a failed
                            // call never overwrites an earlier cached list.
                            editor.putString(Constants.SPORTSTYPELIST, result);
                            editor.commit();
                        } else if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Routing through this callback's own onError reuses its classification;
                        // while online the JSONException falls to the -100 branch.
                        onError(e, true);
                    }

                } else if (!mContext.isFinishing()) {
                    // This response carries fieldTypeResponse as constructed, with an empty
                    // arrayList.
                    api.httpApiResponse.OnHttpResponse(api);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same classification as in getFieldList.
                HttpException newex;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {// 判断是否有网络连接
                    newex = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpex = (HttpException) ex;
                    int code = httpex.getCode();
                    String message = httpex.getMessage();
                    String result = httpex.getResult();
                    newex = httpex;
                } else {
                    newex = new HttpException(-100, ex.getMessage());
                }
                api.httpException = newex;
                if (!mContext.isFinishing())
                    api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 场地详情
     *
     * @param httpApiResponse
     */
    public void getFieldDetails(final HttpApiResponse httpApiResponse, String venueId, String longitude, String latitude) {

        // Posts the venue id, token and coordinates; the final api object is captured by the
        // callback, which fills api.respose.
        final FieldDetailsPostApi api = new FieldDetailsPostApi();
        api.httpApiResponse = httpApiResponse;
        api.baseHttpRequest.addBodyParameter("venueId", venueId);
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        api.baseHttpRequest.addBodyParameter("longitude", longitude);
        api.baseHttpRequest.addBodyParameter("latitude", latitude);

        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // Shown when xUtils starts the request and cancelled in onFinished, so the dialog
                // spans the request.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                // An empty body reaches OnHttpResponse with respose as constructed. JSON that fails
                // to parse goes to Error.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                        api.respose.fromJson(jsonObject);
                        // The isFinishing check guards only delivery; api.respose is filled either
                        // way.
                        if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reaches Error through this callback's onError; while online the parse
                        // failure is reported as code -100.
                        onError(e, true);
                    }
                } else if (!mContext.isFinishing()) {
                    api.httpApiResponse.OnHttpResponse(api);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException newex;
                // Same classification as in getFieldList.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {// 判断是否有网络连接
                    newex = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpex = (HttpException) ex;
                    int code = httpex.getCode();
                    String message = httpex.getMessage();
                    String result = httpex.getResult();
                    newex = httpex;
                } else {
                    newex = new HttpException(-100, ex.getMessage());
                }
                api.httpException = newex;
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

    // 预订时间列表
    public void getFieldBasicDataList(final HttpApiResponse httpApiResponse, String departId, String sportId, final String date) {

        // Posts date, token, departId and sportId; date is sent in whatever format the caller
        // gives.
        final FieldBasicDataListPostApi api = new FieldBasicDataListPostApi();
        api.httpApiResponse = httpApiResponse;
        api.baseHttpRequest.addBodyParameter("date", date);//日期
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));//token
        api.baseHttpRequest.addBodyParameter("departId", departId);//场馆ID
        api.baseHttpRequest.addBodyParameter("sportId", sportId);//体育项目ID

        // Same POST, dialog and error flow as getFieldDetails, apart from the empty-body case
        // below.
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // Shown on start and cancelled in onFinished, as in getFieldDetails.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                        api.respose.fromJson(jsonObject);
                        if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // getFieldSevenDate, by contrast, reports the same failure through
                        // OnHttpResponse.
                        onError(e, true);
                    }
                } else {
                    // An empty body is reported as a response without the isFinishing check. A
                    // parse failure above goes to Error.
                    api.httpApiResponse.OnHttpResponse(api);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException newex;
                // Same classification as in getFieldList.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {// 判断是否有网络连接
                    newex = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpex = (HttpException) ex;
                    int code = httpex.getCode();
                    String message = httpex.getMessage();
                    String result = httpex.getResult();
                    newex = httpex;
                } else {
                    newex = new HttpException(-100, ex.getMessage());
                }
                api.httpException = newex;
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

    //七天的列表
    public void getFieldSevenDate(final HttpApiResponse httpApiResponse, String departId, String sportId) {

        final FieldSevenDatePostApi api = new FieldSevenDatePostApi();
        api.httpApiResponse = httpApiResponse;
        // Token, departId and sportId are the only parameters; no date is sent, unlike
        // getFieldBasicDataList.
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));//token
        api.baseHttpRequest.addBodyParameter("departId", departId);//场馆ID
        api.baseHttpRequest.addBodyParameter("sportId", sportId);//体育项目ID

        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // Shown on start and cancelled in onFinished, as in getFieldDetails.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                        api.respose.fromJson(jsonObject);
                        if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        // A parse failure is swallowed without logging and reported through
                        // OnHttpResponse, skipping the isFinishing check, so bad JSON never
                        // reaches Error here.
                        api.httpApiResponse.OnHttpResponse(api);
                    }
                } else {
                    // An empty body is reported the same way, also without the isFinishing check.
                    api.httpApiResponse.OnHttpResponse(api);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException newex;
                // Same classification as in getFieldList.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {// 判断是否有网络连接
                    newex = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpex = (HttpException) ex;
                    int code = httpex.getCode();
                    String message = httpex.getMessage();
                    String result = httpex.getResult();
                    newex = httpex;
                } else {
                    newex = new HttpException(-100, ex.getMessage());
                }
                api.httpException = newex;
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

    //查询游泳门票价格数据所有主键值

    public void getTickData(final HttpApiResponse httpApiResponse) {

        // Posts no body parameters, not even the token, and shows no dialog.
        final TickPostApi api = new TickPostApi();
        api.httpApiResponse = httpApiResponse;
        // Posted with a CommonCallback, so the only hooks are success, error, cancel and finish.
        x.http().post(api
                .baseHttpRequest, new Callback
                .CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body calls neither OnHttpResponse nor Error, so the listener gets no
                // callback for it.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                        // fromJson fills adult and child on api.respose before delivery.
                        api.respose.fromJson(jsonObject);
                        if (!mContext.isFinishing())
                            api.httpApiResponse.OnHttpResponse
                                    (api);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse failures go to this callback's onError; while online they become
                        // code -100.
                        onError(e, true);
                    }
                }
            }

            @Override
            public void onError(
                    Throwable throwable,
                    boolean isOnCallback) {
                HttpException newex;
                // Same order as in getFieldList: offline first, then HttpException, else -100.
                if (NetUtils.getNetWorkState
                        (mContext) == NetUtils.NETWORK_NONE) {// 判断是否有网络连接
                    newex = new HttpException(-1, mContext.getResources().getString
                            (R.string.network_exception));
                } else if
                        (throwable
                        instanceof
                        HttpException) {
                    HttpException httpex =
                            (HttpException) throwable;
                    int code = httpex.getCode();
                    String message = httpex.getMessage();
                    String result = httpex.getResult();
                    newex = httpex;
                } else {
                    newex = new HttpException(-100, throwable.getMessage());
                }
                api.httpException = newex;
                if (!mContext.isFinishing())
                    api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //查询优惠券
    public void getVoucher(final HttpApiResponse httpApiResponse) {

        final QuanPostApi api = new QuanPostApi();
        api.httpApiResponse = httpApiResponse;

        // userId is read from shared under "id", empty when absent, and sent with the token.
        api.baseHttpRequest.addBodyParameter("userId", shared.getString("id", ""));
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));

        // Shown before the request is sent instead of in an onStarted hook, which CommonCallback
        // lacks; onFinished below cancels it.
        progressDialog.show();

        // Posted with a CommonCallback, so there is no onStarted or onLoading hook.
        x.http().post(api
                .baseHttpRequest, new Callback
                .CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body calls no listener method.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                        // QuanResponse uses getInt, so a missing or non-numeric departDiscountNum
                        // throws here and control moves to onError.
                        api.respose.fromJson(jsonObject);

                        // Delivered without the isFinishing check that the onError path below
                        // still applies.
                        api.httpApiResponse.OnHttpResponse
                                (api);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e, true);
                    }
                }
            }

            @Override
            public void onError(
                    Throwable throwable,
                    boolean isOnCallback) {
                HttpException newex;
                // Same classification as in getFieldList.
                if (NetUtils.getNetWorkState
                        (mContext) == NetUtils.NETWORK_NONE) {// 判断是否有网络连接
                    newex = new HttpException(-1, mContext.getResources().getString
                            (R.string.network_exception));
                } else if
                        (throwable
                        instanceof
                        HttpException) {
                    HttpException httpex =
                            (HttpException) throwable;
                    int code = httpex.getCode();
                    String message = httpex.getMessage();
                    String result = httpex.getResult();
                    newex = httpex;
                } else {
                    newex = new HttpException(-100, throwable.getMessage());
                }
                api.httpException = newex;
                // Offline and server failures still respect the isFinishing check here.
                if (!mContext.isFinishing())
                    api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Pairs with the show() made before the request.
                progressDialog.cancel();
            }
        });
    }


}

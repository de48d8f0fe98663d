/*
 * Sends the order-related HTTP requests (order detail, order list, refunds and refund-status
 * queries for Alipay and WeChat Pay, a refund for zero-amount orders, cancellation and swim-ticket
 * QR codes) as xUtils POSTs and reports the outcome through HttpApiResponse. Each method builds a
 * fresh Api object, stores the caller's listener on it, adds body parameters and posts. On success
 * the JSON body is parsed into that Api's response field and the Api itself is handed to
 * OnHttpResponse. Any failure is mapped to an HttpException stored on the Api and passed to Error.
 * All requests read the inherited mContext, and all but the detail request read the stored token
 * from shared; all but the detail and list requests show and close the inherited progressDialog.
 */
package com.obmefen.jyd.mine.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.mine.entity.AlipayRefundApi;
import com.obmefen.jyd.mine.entity.AlipayRefundQueryApi;
import com.obmefen.jyd.mine.entity.DiscountRefundApi;
import com.obmefen.jyd.mine.entity.OrderCancelApi;
import com.obmefen.jyd.mine.entity.OrderListApi;
import com.obmefen.jyd.mine.entity.OrderShowApi;
import com.obmefen.jyd.mine.entity.OrderSwimTicketListApi;
import com.obmefen.jyd.mine.entity.WechatPayRefundApi;
import com.obmefen.jyd.mine.entity.WechatPayRefundQueryApi;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * 订单Model层
 */
public class OrderModel extends BaseModel {

    /**
     * Passes the context up to BaseModel, whose inherited mContext, shared and progressDialog
     * fields are used by the requests below.
     */
    public OrderModel(Context context) {
        super(context);
    }

    /**
     * 获取 订单详情
     */
    public void getOrderDetail(final HttpApiResponse httpApiResponse, String orderNum){
        // A new Api object per call keeps each request's parameters, parsed response and error
        // apart, so overlapping requests don't overwrite one another; it is final because the
        // anonymous callback reads it later.
        final OrderShowApi api = new OrderShowApi();
        // The listener is stored on the api instead of being captured directly, and both outcome
        // paths reach it through api.httpApiResponse.
        api.httpApiResponse = httpApiResponse;
        // Only the order number is posted: unlike the other requests in this class, no token is
        // added and nothing is logged.
        api.baseHttpRequest.addBodyParameter("orderNum", orderNum);
        // The post returns at once; the callback methods below run later, when xUtils delivers the
        // result or the failure.
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // fromJson fills the api's own response object, so the caller reads the parsed
                    // detail from the api passed to OnHttpResponse, not from a return value.
                    api.orderShowResponse.fromJson(jsonObject);
                    // Reached only if parsing succeeded; a JSONException from either line above
                    // skips it and sends the listener to Error instead.
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Runs the parse failure through the same mapping as a network failure: unless
                    // the device is offline, it lands in the last branch and becomes code -100
                    // carrying the JSON exception's message.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // Connectivity is checked first, so being offline overrides every other cause. For
                // example, a timeout HttpException raised while the state is NETWORK_NONE still
                // becomes code -1 with the network_exception string.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    // An HttpException from xUtils is passed on as it is, keeping its own code,
                    // message and result.
                    httpException = (HttpException) ex;
                    httpException.getCode();
                    httpException.getMessage();
                    httpException.getResult();
                } else {
                    // Any other throwable, including the JSONException forwarded from onSuccess,
                    // is wrapped with code -100; getMessage may return null here.
                    httpException = new HttpException(-100, ex.getMessage());
                }
                // The exception is attached before Error is called, so the listener can read
                // api.httpException inside Error.
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            // A cancelled request calls neither OnHttpResponse nor Error, so the listener receives
            // no callback at all.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            // The detail request opens no dialog, so there is nothing to close when it ends.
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
     * 获取 订单列表
     */
    public void getOrderList(final HttpApiResponse httpApiResponse, String status, String curPage){
        // Fresh api per call, as in getOrderDetail, so concurrent page loads keep separate
        // responses.
        final OrderListApi api = new OrderListApi();
        api.httpApiResponse = httpApiResponse;
        // status is optional. TextUtils.isEmpty treats null and "" alike, so either value leaves
        // the field out entirely; for example, status "" posts only curPage, userId and token.
        if(!TextUtils.isEmpty(status)) {
            api.baseHttpRequest.addBodyParameter("status", status);
        }
        // curPage is forwarded exactly as the caller passed it; no paging arithmetic is done here.
        api.baseHttpRequest.addBodyParameter("curPage", curPage);
        // The user id is read from the value stored under key id; if nothing is stored, the
        // default empty string is posted.
        api.baseHttpRequest.addBodyParameter("userId", shared.getString("id", ""));
        // The log line runs after userId is added but before token, so the printed parameters show
        // the user id and not the token. Moving the token line above it would print the token too.
        Log.e("TAG", "=====订单列表,数据参数:" + api.baseHttpRequest.toString());
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Logs the raw body before parsing, so a response that fails to parse can
                    // still be seen in the log.
                    Log.e("TAG", "=====订单列表,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // Fills orderListResponse on the api; the caller reads the page's orders from
                    // there in OnHttpResponse.
                    api.orderListResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    // Unparseable JSON gives the caller the error callback. This request has no
                    // dialog to close.
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // Same offline-first mapping as the detail request: offline gives -1, an
                // HttpException passes through, anything else becomes -100.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    httpException.getCode();
                    httpException.getMessage();
                    httpException.getResult();
                } else {
                    httpException = new HttpException(-100, ex.getMessage());
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            // As with the detail request, cancellation produces no listener callback.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            // The list request shows no dialog, so onStarted and onFinished do nothing here.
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
     * 支付宝退款接口
     */
    public void alipayRefund(final HttpApiResponse httpApiResponse, String tradeno, String orderno){
        // Fresh api per call; the shared progress dialog below is the only state it shares with
        // other requests.
        final AlipayRefundApi api = new AlipayRefundApi();
        api.httpApiResponse = httpApiResponse;
        // Both identifiers are posted, tradeno and orderno; the server's reply is read into
        // alipayRefundResponse.
        api.baseHttpRequest.addBodyParameter("tradeno", tradeno);
        api.baseHttpRequest.addBodyParameter("orderno", orderno);
        // Logged before the token is added, so the token does not appear in the printed
        // parameters.
        Log.e("TAG", "=====支付宝退款接口,数据参数:" + api.baseHttpRequest.toString());
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====支付宝退款接口,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // Parses into alipayRefundResponse, which the caller reads from the api in
                    // OnHttpResponse.
                    api.alipayRefundResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    // Unparseable JSON gives the caller the error callback, and the dialog is
                    // still closed in onFinished.
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // Offline wins over every other cause and gives code -1; an HttpException passes
                // through; anything else gives -100.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    httpException.getCode();
                    httpException.getMessage();
                    httpException.getResult();
                } else {
                    httpException = new HttpException(-100, ex.getMessage());
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            // Cancellation gives the listener no callback; the dialog is still closed by
            // onFinished.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the inherited dialog opened in onStarted. Because closing happens here
                // and not in onSuccess or onError, a parse failure or network error also ends with
                // the dialog closed.
                progressDialog.cancel();
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // Shows the inherited progress dialog when xUtils starts the request; onFinished
                // closes it.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
    }

    /**
     * 支付宝退款查询接口
     */
    public void alipayRefundQuery(final HttpApiResponse httpApiResponse, String tradeno, String orderno){
        // Fresh api per query, so a refund and its status query can be in flight without
        // overwriting each other's responses.
        final AlipayRefundQueryApi api = new AlipayRefundQueryApi();
        api.httpApiResponse = httpApiResponse;
        // Takes the same tradeno and orderno pair as alipayRefund, so a refund is checked with the
        // identifiers it was made with.
        api.baseHttpRequest.addBodyParameter("tradeno", tradeno);
        api.baseHttpRequest.addBodyParameter("orderno", orderno);
        // Printed before the token is appended, so the log shows tradeno and orderno only.
        Log.e("TAG", "=====支付宝退款查询接口,数据参数:" + api.baseHttpRequest.toString());
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====支付宝退款查询接口,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The refund status lands in alipayRefundQueryResponse; nothing is sent to the
                    // listener if parsing throws before the next line.
                    api.alipayRefundQueryResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    // Unparseable JSON gives the caller the error callback, and the dialog is
                    // still closed.
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // Same offline-first mapping: -1 when offline, an HttpException passed on, -100
                // for anything else.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    httpException.getCode();
                    httpException.getMessage();
                    httpException.getResult();
                } else {
                    httpException = new HttpException(-100, ex.getMessage());
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the inherited dialog on every outcome that reaches onFinished.
                progressDialog.cancel();
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // Shows the inherited dialog while the query runs.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
    }

    /**
     * 微信支付退款接口
     */
    public void wechatPayRefund(final HttpApiResponse httpApiResponse, String tradeno, String orderno){
        // The WeChat Pay refund follows the same flow as alipayRefund but uses its own Api type
        // and response field.
        final WechatPayRefundApi api = new WechatPayRefundApi();
        api.httpApiResponse = httpApiResponse;
        // Posted under the same keys, tradeno and orderno, as the Alipay refund.
        api.baseHttpRequest.addBodyParameter("tradeno", tradeno);
        api.baseHttpRequest.addBodyParameter("orderno", orderno);
        // The log comes before the token so the token is not printed.
        Log.e("TAG", "=====微信支付退款接口,数据参数:" + api.baseHttpRequest.toString());
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====微信支付退款接口,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The reply is read into wechatPayRefundResponse on this call's api.
                    api.wechatPayRefundResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    // Unparseable JSON gives the caller the error callback, and the dialog is
                    // still closed.
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // Offline gives -1 with the network_exception string, whatever the underlying
                // throwable was.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    httpException.getCode();
                    httpException.getMessage();
                    httpException.getResult();
                } else {
                    httpException = new HttpException(-100, ex.getMessage());
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the inherited dialog after success, error or cancellation.
                progressDialog.cancel();
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // Shows the inherited dialog when the request starts.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
    }

    /**
     * 微信支付退款查询接口
     */
    public void wechatPayRefundQuery(final HttpApiResponse httpApiResponse, String tradeno, String orderno){
        // The status query for a WeChat Pay refund; it mirrors alipayRefundQuery with its own Api
        // and response types.
        final WechatPayRefundQueryApi api = new WechatPayRefundQueryApi();
        api.httpApiResponse = httpApiResponse;
        // Takes the same tradeno and orderno pair as wechatPayRefund.
        api.baseHttpRequest.addBodyParameter("tradeno", tradeno);
        api.baseHttpRequest.addBodyParameter("orderno", orderno);
        // Logged before the token is appended.
        Log.e("TAG", "=====微信支付退款查询接口,数据参数:" + api.baseHttpRequest.toString());
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====微信支付退款查询接口,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The status is parsed into wechatPayRefundQueryResponse and read by the
                    // caller from the api.
                    api.wechatPayRefundQueryResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    // Unparseable JSON gives the caller the error callback, and the dialog is
                    // still closed.
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // Offline first (-1), then an HttpException passed through, otherwise -100 with
                // the throwable's message.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    httpException.getCode();
                    httpException.getMessage();
                    httpException.getResult();
                } else {
                    httpException = new HttpException(-100, ex.getMessage());
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the inherited dialog opened in onStarted.
                progressDialog.cancel();
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // Shows the inherited dialog for the length of the query.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
    }

    /**
     * 支付金额为0时,退款接口
     */
    public void discountRefund(final HttpApiResponse httpApiResponse, String orderno){
        // Refund for orders that were paid with an amount of zero; no trade number is involved, so
        // only the order is identified.
        final DiscountRefundApi api = new DiscountRefundApi();
        api.httpApiResponse = httpApiResponse;
        // The order number is posted under the key orderNum, not orderno as in the Alipay and
        // WeChat Pay refund calls.
        api.baseHttpRequest.addBodyParameter("orderNum", orderno);
        // Printed before the token is appended, so the log shows only orderNum.
        Log.e("TAG", "=====支付金额为0时, 退款接口,数据参数:" + api.baseHttpRequest.toString());
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====支付金额为0时, 退款接口,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The reply goes into discountRefundResponse on this call's api.
                    api.discountRefundResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    // Unparseable JSON gives the caller the error callback, and the dialog is
                    // still closed.
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // Same offline-first mapping to -1, pass-through or -100.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    httpException.getCode();
                    httpException.getMessage();
                    httpException.getResult();
                } else {
                    httpException = new HttpException(-100, ex.getMessage());
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the inherited dialog on every outcome that reaches onFinished.
                progressDialog.cancel();
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // Shows the inherited dialog while the refund runs.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
    }

    /**
     * 订单,取消接口
     */
    public void orderCancel(final HttpApiResponse httpApiResponse, String orderId){
        // Cancels an order identified by its id rather than by its order number.
        final OrderCancelApi api = new OrderCancelApi();
        api.httpApiResponse = httpApiResponse;
        // Posted under the key orderId, unlike the detail and ticket requests, which send
        // orderNum.
        api.baseHttpRequest.addBodyParameter("orderId", orderId);
        // Logged before the token is added, so the printed parameters hold only orderId.
        Log.e("TAG", "=====订单取消接口,数据参数:" + api.baseHttpRequest.toString());
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====订单取消接口,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The cancellation result is parsed into orderCancelResponse for the caller to
                    // read from the api.
                    api.orderCancelResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    // Unparseable JSON gives the caller the error callback, and the dialog is
                    // still closed.
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // Offline gives -1, an HttpException is passed through, anything else gives -100.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    httpException.getCode();
                    httpException.getMessage();
                    httpException.getResult();
                } else {
                    httpException = new HttpException(-100, ex.getMessage());
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the inherited dialog after the cancel request ends, whatever the outcome.
                progressDialog.cancel();
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // Shows the inherited dialog while the cancellation is in flight.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
    }

    /**
     * 游泳票二维码接口
     */
    public void orderSwimTicketList(final HttpApiResponse httpApiResponse, String orderNum){
        // Fetches the swim-ticket QR code data for one order; each call gets its own api.
        final OrderSwimTicketListApi api = new OrderSwimTicketListApi();
        api.httpApiResponse = httpApiResponse;
        // Posted under orderNum, the same key the detail request uses.
        api.baseHttpRequest.addBodyParameter("orderNum", orderNum);
        // The log comes before the token is appended.
        Log.e("TAG", "=====游泳票二维码接口,数据参数:" + api.baseHttpRequest.toString());
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "=====游泳票二维码接口,数据返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The ticket list is parsed into orderSwimTicketListResponse on the api handed
                    // to OnHttpResponse.
                    api.orderSwimTicketListResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    // Unparseable JSON gives the caller the error callback, and the dialog is
                    // still closed.
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // Same offline-first mapping as every other request in this class.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    httpException.getCode();
                    httpException.getMessage();
                    httpException.getResult();
                } else {
                    httpException = new HttpException(-100, ex.getMessage());
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the inherited dialog on every outcome that reaches onFinished.
                progressDialog.cancel();
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // Shows the inherited dialog while the ticket list loads.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
    }
}

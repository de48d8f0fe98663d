/*
 * Sends each challenge request as an asynchronous xUtils POST and reports the outcome to the
 * caller's HttpApiResponse. Every public method builds a new Api object and fills its request,
 * either through setRequest or by adding body parameters directly. It then adds the stored token
 * and sends baseHttpRequest. The callback shows the inherited progress dialog when the request
 * starts and cancels it when it finishes. A successful body is parsed into the Api's response
 * object before OnHttpResponse is called; any failure, including a body that will not parse,
 * becomes an HttpException on the Api and goes to Error.
 */
package com.obmefen.jyd.challenge.model;

import android.content.Context;
import android.util.Log;

import com.obmefen.jyd.R;
import com.obmefen.jyd.challenge.entity.ChallengeAddApi;
import com.obmefen.jyd.challenge.entity.ChallengeAwardApi;
import com.obmefen.jyd.challenge.entity.ChallengeAwardListApi;
import com.obmefen.jyd.challenge.entity.ChallengeAwardNumApi;
import com.obmefen.jyd.challenge.entity.ChallengeFailCloseApi;
import com.obmefen.jyd.challenge.entity.ChallengeFailListApi;
import com.obmefen.jyd.challenge.entity.ChallengeFinishfootchallengeApi;
import com.obmefen.jyd.challenge.entity.ChallengeListApi;
import com.obmefen.jyd.challenge.entity.ChallengeMilestoneApi;
import com.obmefen.jyd.challenge.entity.ChallengeShareApi;
import com.obmefen.jyd.challenge.entity.ChallengeShowApi;
import com.obmefen.jyd.challenge.entity.ChallengeUpdateApi;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.x;

/**
 * The class keeps no fields of its own: context, shared and progressDialog are inherited. Each
 * call creates its own Api object, so overlapping requests never share request or response fields.
 */
public class ChallengeModel extends BaseModel {

    /**
     * The context goes only to BaseModel; the error handlers below read mContext for the
     * connectivity check and for the network_exception string.
     */
    public ChallengeModel(Context context) {
        super(context);
    }

    /**
     * 领取奖励
     */
    public void challengeAward(final HttpApiResponse httpApiResponse, String userId, String challengeId) {
        // Declared final so the anonymous callback can capture it. This one instance carries the
        // request out and brings the parsed response, or the failure, back to the listener.
        final ChallengeAwardApi api = new ChallengeAwardApi();
        // The callbacks reach the caller only through this field, so it has to be set before the
        // request is sent.
        api.httpApiResponse = httpApiResponse;
        api.challengeAwardRequest.userId = userId;
        api.challengeAwardRequest.challengeId = challengeId;

        // userId and challengeId are assigned first. setRequest then receives baseHttpRequest, the
        // same object that x.http().request sends below.
        api.challengeAwardRequest.setRequest(api.baseHttpRequest);
        // This runs before the token is added, so the logged parameters never include it.
        Log.e("TAG", "====领取挑战任务奖励,参数:" + api.baseHttpRequest.toString());
        //添加token
        // In this method the token goes in the query string even though the method is POST.
        // challengeUpdate, challengeFailList, challengeFailClose, challengeFinishfootchallenge and
        // challengeShare put it in the body instead. If no token is stored, the request is still
        // sent with an empty value.
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        // The call is asynchronous: challengeAward returns at once and results arrive through the
        // callbacks below. The Cancelable that xUtils returns is not kept, so this class cannot
        // cancel the request later.
        x.http().request(HttpMethod.POST, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // Paired with progressDialog.cancel in onFinished, which xUtils runs after
                // success, error or cancellation, so the dialog closes on each of those paths.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "====领取挑战任务奖励,返回:" + result);
                    // A body that is not valid JSON throws here. The catch prints the stack trace
                    // and hands the exception to onError, so the listener gets Error.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // fromJson fills the response object held by api. The listener reads parsed
                    // values from there, because the raw result string is only logged.
                    api.challengeAwardResponse.fromJson(jsonObject);
                    // The listener is called only after parsing succeeds, and it gets the whole
                    // api rather than just the response.
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Calling the callback's own onError reuses its mapping. While a network is
                    // present, a JSONException is not an HttpException, so it becomes code -100
                    // with the parser's message.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // Connectivity is checked when the error arrives, not when the request was sent,
                // and it overrides the cause. For example, if the network drops while a reply is
                // being parsed, the listener sees code -1 and the network_exception text instead
                // of the parse failure.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    //没有网络,自己拼接一个异常
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));

                } else {
                    //有网络，但是有异常,强制转换为Xhttp的异常
                    if (ex instanceof HttpException) {
                        // An HttpException from xUtils, such as one for an HTTP error status, is
                        // passed on unchanged with its code, message and result. Any other
                        // throwable keeps only its message, under code -100, so its type and cause
                        // are lost.
                        httpException = (HttpException) ex;
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
                    } else {
                        //自定义一个异常
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                // This is set before Error is called, because the listener gets only the api and
                // reads the failure from this field.
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Every method here closes this same progressDialog field. When two requests
                // overlap, the first one to finish closes the dialog while the other is still
                // running.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 用户更新挑战进度
     *
     * @param httpApiResponse
     * @param challengeId
     */
    public void challengeUpdate(final HttpApiResponse httpApiResponse, String challengeId) {
        // Only the challenge id comes from the caller; the user id is read from storage instead of
        // being passed in.
        final ChallengeUpdateApi api = new ChallengeUpdateApi();
        api.httpApiResponse = httpApiResponse;
        api.challengeUpdateRequest.challengeId = challengeId;
        // Read from the stored "id" entry. If nothing is stored, the update goes out with an empty
        // userId instead of stopping here.
        api.challengeUpdateRequest.userId = shared.getString("id", "");

        // Same order as challengeAward: request fields first, then setRequest with the object that
        // is sent, then the token after the log line.
        api.challengeUpdateRequest.setRequest(api.baseHttpRequest);
        Log.e("TAG", "====更新用户挑战进度,参数:" + api.baseHttpRequest.toString());
        //添加token
        // The token goes in the body here, not in the query string as in challengeAward,
        // challengeAdd, challengeShow and the list calls.
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        // The request is sent once here; no retry path exists, so each failure reaches the
        // listener directly through onError.
        x.http().request(HttpMethod.POST, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // The dialog appears when xUtils reports the start, not when challengeUpdate is
                // called.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "====更新用户挑战进度,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // As in challengeAward, a body that fails to parse reaches the listener
                    // through Error.
                    api.challengeUpdateResponse.fromJson(jsonObject);
                    // This line runs only if both parsing and fromJson complete. A JSONException
                    // from either skips it and goes to the catch.
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The handler below reads neither isOnCallback nor anything else from the
                    // flag, so passing true here has no effect on the outcome.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // The listener can see three outcomes: code -1 while offline, the original
                // HttpException when xUtils produced one, and code -100 for anything else.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    //没有网络,自己拼接一个异常
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));

                } else {
                    //有网络，但是有异常,强制转换为Xhttp的异常
                    if (ex instanceof HttpException) {
                        httpException = (HttpException) ex;
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
                    } else {
                        //自定义一个异常
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // This also runs after onError, so a failed update still closes the dialog.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 用户添加挑战任务
     *
     * @param httpApiResponse
     * @param userId
     * @param challengeId
     */
    public void challengeAdd(final HttpApiResponse httpApiResponse, String userId, String challengeId) {
        // Unlike challengeUpdate, the user id here is the caller's argument and not the stored
        // "id" value.
        final ChallengeAddApi api = new ChallengeAddApi();
        api.httpApiResponse = httpApiResponse;
        api.challengeAddRequest.userId = userId;
        api.challengeAddRequest.challengeId = challengeId;

        // Both ids must be assigned before this call, which is given the object that is sent.
        api.challengeAddRequest.setRequest(api.baseHttpRequest);
        Log.e("TAG", "====用户添加挑战任务,参数:" + api.baseHttpRequest.toString());
        //添加token
        // The token goes in the query string, as in challengeAward.
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        // Sent as POST with the token in the query string and the other fields placed through
        // setRequest.
        x.http().request(HttpMethod.POST, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    Log.e("TAG", "====用户添加挑战任务,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The add result is parsed into challengeAddResponse, and the listener reads
                    // it from there.
                    api.challengeAddResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is reported through Error even though the HTTP exchange
                    // itself completed, so the listener cannot tell from this path whether the add
                    // took effect.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // With no network, the code is -1 whatever caused the failure.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    //没有网络,自己拼接一个异常
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));

                } else {
                    //有网络，但是有异常,强制转换为Xhttp的异常
                    if (ex instanceof HttpException) {
                        httpException = (HttpException) ex;
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
                    } else {
                        //自定义一个异常
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                // The api passed to Error still holds the request fields set above, so the
                // listener can tell which challenge failed.
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The dialog is closed here on both the success and the failure path.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 获取挑战任务详情
     *
     * @param httpApiResponse
     * @param userId
     * @param challengeId
     */
    public void challengeShow(final HttpApiResponse httpApiResponse, String userId, String challengeId) {
        // Builds the request for a single challenge; as in challengeAdd, both ids come from the
        // caller.
        final ChallengeShowApi api = new ChallengeShowApi();
        api.httpApiResponse = httpApiResponse;
        api.challengeShowRequest.userId = userId;
        api.challengeShowRequest.challengeId = challengeId;

        // setRequest is called after both ids are assigned and before the token, the same order as
        // the other setRequest methods.
        api.challengeShowRequest.setRequest(api.baseHttpRequest);
        Log.e("TAG", "====获取挑战任务详情,参数:" + api.baseHttpRequest.toString());
        //添加token
        // The token goes in the query string.
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        // The method returns before any reply arrives, so callers must wait for the listener
        // instead of reading challengeShowResponse right away.
        x.http().request(HttpMethod.POST, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                progressDialog.show();
            }

            // No progress is reported; the dialog stays as shown until onFinished closes it.
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "====获取挑战任务详情,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The parsed details live in challengeShowResponse. The result string is only
                    // logged and not kept anywhere.
                    api.challengeShowResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // An HttpException from xUtils keeps its status code, and any other error becomes
                // -100.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    //没有网络,自己拼接一个异常
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));

                } else {
                    //有网络，但是有异常,强制转换为Xhttp的异常
                    if (ex instanceof HttpException) {
                        httpException = (HttpException) ex;
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
                    } else {
                        //自定义一个异常
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                // The listener reads the failure only through api.httpException, so it must be set
                // before Error.
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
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

    /**
     * 挑战失败列表接口
     *
     * @param httpApiResponse
     */
    public void challengeFailList(final HttpApiResponse httpApiResponse) {
        // Takes no ids as parameters. The only request value is the stored user id, added straight
        // to the body without a request object or setRequest.
        final ChallengeFailListApi api = new ChallengeFailListApi();
        api.httpApiResponse = httpApiResponse;
        //添加参数
        api.baseHttpRequest.addBodyParameter("userId", shared.getString("id", ""));
        // Logged after userId but before the token, so the log shows userId alone.
        Log.e("TAG", "====挑战失败列表接口,参数:" + api.baseHttpRequest.toString());
        // The token sits in the body next to userId. With no stored token or id, both go out as
        // empty strings.
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        // The request is sent at once with the current stored values; later changes to them do not
        // affect it.
        x.http().request(HttpMethod.POST, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    Log.e("TAG", "====挑战失败列表接口,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The parsed body lands in challengeFailListResponse, and the listener reads it
                    // from there.
                    api.challengeFailListResponse.fromJson(jsonObject);
                    // The listener is reached only after challengeFailListResponse has been
                    // filled.
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that will not parse ends here, and the listener gets Error instead of
                    // an empty list.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // The network state is read here at error time.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    //没有网络,自己拼接一个异常
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));

                } else {
                    //有网络，但是有异常,强制转换为Xhttp的异常
                    if (ex instanceof HttpException) {
                        httpException = (HttpException) ex;
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
                    } else {
                        //自定义一个异常
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                // This field is set only on the failure path; after a success it stays unset by
                // this method.
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The dialog is closed after every outcome.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 关闭失败挑战接口
     *
     * @param httpApiResponse
     * @param userChallengeId
     */
    public void challengeFailClose(final HttpApiResponse httpApiResponse, String userChallengeId) {
        // userChallengeId is taken straight from the caller and is not checked here.
        final ChallengeFailCloseApi api = new ChallengeFailCloseApi();
        api.httpApiResponse = httpApiResponse;
        //添加参数
        api.baseHttpRequest.addBodyParameter("userChallengeId", userChallengeId);
        Log.e("TAG", "====关闭失败挑战,参数:" + api.baseHttpRequest.toString());
        // The body carries only userChallengeId and the token; this request sends no user id.
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        // Sent as POST; results come back only through the listener.
        x.http().request(HttpMethod.POST, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    Log.e("TAG", "====关闭失败挑战,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    api.challengeFailCloseResponse.fromJson(jsonObject);
                    // The close result is read from challengeFailCloseResponse, filled on the line
                    // above.
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is passed into the same mapping used for network errors.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // While offline, the code is -1 even if the real cause was a malformed reply.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    //没有网络,自己拼接一个异常
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));

                } else {
                    //有网络，但是有异常,强制转换为Xhttp的异常
                    if (ex instanceof HttpException) {
                        // An xUtils HttpException is passed through with its code, message and
                        // result.
                        httpException = (HttpException) ex;
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
                    } else {
                        //自定义一个异常
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The dialog is closed here whether the close succeeded or failed.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 挑战列表
     *
     * @param httpApiResponse
     * @param userId
     */
    public void challengeList(final HttpApiResponse httpApiResponse, String userId) {
        // Lists challenges for the user id the caller passes, which is not checked against the
        // stored "id".
        final ChallengeListApi api = new ChallengeListApi();
        api.httpApiResponse = httpApiResponse;
        api.challengeListRequest.userId = userId;
        // userId is the only request field, so it is the only value setRequest receives before the
        // token is added.
        api.challengeListRequest.setRequest(api.baseHttpRequest);
        Log.e("TAG", "====挑战列表,参数:" + api.baseHttpRequest.toString());
        //添加token
        // The token goes in the query string.
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        // The call is asynchronous, and the list reaches the caller only through OnHttpResponse.
        x.http().request(HttpMethod.POST, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    Log.e("TAG", "====挑战列表,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The parsed list is held in challengeListResponse until the listener reads
                    // it.
                    api.challengeListResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that will not parse becomes a failure with code -100 while the
                    // network is up, or -1 if it is down.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    //没有网络,自己拼接一个异常
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));

                } else {
                    //有网络，但是有异常,强制转换为Xhttp的异常
                    if (ex instanceof HttpException) {
                        // An xUtils HttpException keeps its code and result.
                        httpException = (HttpException) ex;
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
                    } else {
                        //自定义一个异常
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                // Set before Error so that the listener can read it.
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The same shared dialog is closed here, so it may also end another request's
                // dialog.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 宝石与宝石碎片数量
     *
     * @param httpApiResponse
     * @param userId
     */
    public void challengeAwardNum(final HttpApiResponse httpApiResponse, String userId) {
        // Takes the user id from the caller, like challengeList.
        final ChallengeAwardNumApi api = new ChallengeAwardNumApi();
        api.httpApiResponse = httpApiResponse;
        api.challengeAwardNumRequest.userId = userId;
        // setRequest runs after userId is set and before the token is added to the query string.
        api.challengeAwardNumRequest.setRequest(api.baseHttpRequest);
        Log.e("TAG", "====宝石与宝石碎片数量,参数:" + api.baseHttpRequest.toString());
        //添加token
        // The token goes in the query string.
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        // The method returns immediately, and the counts arrive later through the listener.
        x.http().request(HttpMethod.POST, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // The dialog is shown when the request starts and is closed only in onFinished.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAG", "====宝石与宝石碎片数量,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The counts are parsed into challengeAwardNumResponse before the listener is
                    // called.
                    api.challengeAwardNumResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // This hands the parse exception to onError, which maps it to -100 while a
                    // network is present.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    //没有网络,自己拼接一个异常
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));

                } else {
                    //有网络，但是有异常,强制转换为Xhttp的异常
                    if (ex instanceof HttpException) {
                        // An HTTP error from xUtils keeps its status code.
                        httpException = (HttpException) ex;
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
                    } else {
                        //自定义一个异常
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                // Stored on the api so that Error carries the failure details.
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // This runs on success and on error, so the dialog is always closed after either.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 查询可领取奖励任务列表
     *
     * @param httpApiResponse
     * @param userId
     */
    public void challengeAwardList(final HttpApiResponse httpApiResponse, String userId) {
        // The user id comes from the caller and goes into challengeAwardListRequest.
        final ChallengeAwardListApi api = new ChallengeAwardListApi();
        api.httpApiResponse = httpApiResponse;
        api.challengeAwardListRequest.userId = userId;
        api.challengeAwardListRequest.setRequest(api.baseHttpRequest);
        Log.e("TAG", "====查询可领取奖励任务列表,参数:" + api.baseHttpRequest.toString());
        //添加token
        // The token goes in the query string.
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        // Sent as POST with the token in the query string.
        x.http().request(HttpMethod.POST, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    Log.e("TAG", "====查询可领取奖励任务列表,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The list is parsed into challengeAwardListResponse, and the listener reads
                    // it from the api.
                    api.challengeAwardListResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is reported through Error instead of as an empty result.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // The connectivity check decides between code -1 and the other two outcomes.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    //没有网络,自己拼接一个异常
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));

                } else {
                    //有网络，但是有异常,强制转换为Xhttp的异常
                    if (ex instanceof HttpException) {
                        httpException = (HttpException) ex;
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
                    } else {
                        //自定义一个异常
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                // Set before Error, because the listener reads only the api.
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the dialog opened in onStarted.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 里程碑
     *
     * @param httpApiResponse
     * @param userId
     */
    public void challengeMilestone(final HttpApiResponse httpApiResponse, String userId) {
        // The user id comes from the caller, as in the other list calls.
        final ChallengeMilestoneApi api = new ChallengeMilestoneApi();
        api.httpApiResponse = httpApiResponse;
        api.challengeMilestoneRequest.userId = userId;
        api.challengeMilestoneRequest.setRequest(api.baseHttpRequest);
        Log.e("TAG", "====里程碑,参数:" + api.baseHttpRequest.toString());
        //添加token
        // The token goes in the query string.
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        // Sent asynchronously; the milestone data reaches the caller only through the listener.
        x.http().request(HttpMethod.POST, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    Log.e("TAG", "====里程碑,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The milestone data lands in challengeMilestoneResponse.
                    api.challengeMilestoneResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is routed through onError, so the listener sees Error rather
                    // than an unparsed reply.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // While offline, the code is -1 even if the failure was a malformed reply.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    //没有网络,自己拼接一个异常
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));

                } else {
                    //有网络，但是有异常,强制转换为Xhttp的异常
                    if (ex instanceof HttpException) {
                        // An xUtils HttpException is passed on unchanged.
                        httpException = (HttpException) ex;
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
                    } else {
                        //自定义一个异常
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                // The failure is stored on the api before Error is called.
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The dialog is closed after success and after error.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 步数挑战完成接口
     *
     * @param httpApiResponse
     * @param userId
     * @param challengeId
     * @param flag
     */
    public void challengeFinishfootchallenge(final HttpApiResponse httpApiResponse, String userId, String challengeId, String flag) {
        // All three values come from the caller, including userId, which is not replaced by the
        // stored "id".
        final ChallengeFinishfootchallengeApi api = new ChallengeFinishfootchallengeApi();
        api.httpApiResponse = httpApiResponse;
        api.challengeFinishfootchallengeRequest.userId = userId;
        api.challengeFinishfootchallengeRequest.challengeId = challengeId;
        // flag is copied as given, and this class does not interpret its value.
        api.challengeFinishfootchallengeRequest.flag = flag;

        // setRequest runs after all three fields are set, before the log and before the token is
        // added to the body.
        api.challengeFinishfootchallengeRequest.setRequest(api.baseHttpRequest);
        // The log shows userId, challengeId and flag but not the token.
        Log.e("TAG", "====步数挑战完成接口,参数:" + api.baseHttpRequest.toString());
        //添加token
        // The token goes in the body, as in challengeUpdate.
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        // Sent as POST; the result arrives only through the listener.
        x.http().request(HttpMethod.POST, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    Log.e("TAG", "====步数挑战完成接口,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The completion result is parsed into challengeFinishfootchallengeResponse
                    // before the listener is called.
                    api.challengeFinishfootchallengeResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure goes to onError and reaches the listener as Error.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // Connectivity is checked here, when the error arrives.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    //没有网络,自己拼接一个异常
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));

                } else {
                    //有网络，但是有异常,强制转换为Xhttp的异常
                    if (ex instanceof HttpException) {
                        // An xUtils HttpException keeps its code, message and result.
                        httpException = (HttpException) ex;
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
                    } else {
                        //自定义一个异常
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                // Set before Error so that the listener can read the failure.
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The dialog is closed on every finished request.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 分享朋友圈任务完成接口
     *
     * @param httpApiResponse
     */
    public void challengeShare(final HttpApiResponse httpApiResponse) {
        // Takes no ids, and the user id is read from storage, as in challengeFailList.
        final ChallengeShareApi api = new ChallengeShareApi();
        api.httpApiResponse = httpApiResponse;
        //添加参数
        api.baseHttpRequest.addBodyParameter("userId", shared.getString("id", ""));
        // Logged after userId is added and before the token.
        Log.e("TAG", "====分享朋友圈任务完成接口,参数:" + api.baseHttpRequest.toString());
        // The token goes in the body, and an empty string is sent if none is stored.
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        // The method returns right away, and completion is reported only through the listener.
        x.http().request(HttpMethod.POST, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    Log.e("TAG", "====分享朋友圈任务完成接口,返回:" + result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The listener receives this api with challengeShareResponse filled, or Error
                    // if the body is not JSON.
                    api.challengeShareResponse.fromJson(jsonObject);
                    // The listener is called only after challengeShareResponse has been filled.
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply becomes code -100 while the network is up.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // While offline, the code is -1 whatever the cause was.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    //没有网络,自己拼接一个异常
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));

                } else {
                    //有网络，但是有异常,强制转换为Xhttp的异常
                    if (ex instanceof HttpException) {
                        // An HttpException from xUtils is passed through as it is.
                        httpException = (HttpException) ex;
                        httpException.getCode();
                        httpException.getMessage();
                        httpException.getResult();
                    } else {
                        //自定义一个异常
                        httpException = new HttpException(-100, ex.getMessage());
                    }
                }
                // Stored before Error so that the listener can read it from the api.
                api.httpException = httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the shared dialog after success or failure.
                progressDialog.cancel();
            }
        });
    }

}

/*
 * Wraps home-screen and guessing-game endpoints in methods that each build a fresh request object
 * and fill its body from arguments and from BaseModel's shared preferences (user id under "id",
 * token under "TOKEN"). Each then sends it through xUtils. Every callback sorts failures into one
 * HttpException: -1 when the device has no network, the server's own HttpException otherwise, and
 * -100 for anything else. Parsed replies go back through the caller's HttpApiResponse: Error for
 * failures and OnHttpResponse for replies, which most methods skip once mContext is finishing.
 * getPublicKey, getMainTopDataList and getMainBootomList also write results into preferences,
 * where later reads pick them up.
 */
package com.obmefen.jyd.main.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.Md5;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.comcon.utils.Utils;
import com.obmefen.jyd.main.entity.GetGuessDataPostApi;
import com.obmefen.jyd.main.entity.GetGuessawardPostApi;
import com.obmefen.jyd.main.entity.GetMainBootomPostApi;
import com.obmefen.jyd.main.entity.GetPacksPostApi;
import com.obmefen.jyd.main.entity.GetPublicKeyGetApi;
import com.obmefen.jyd.main.entity.GetkeyStrGetApi;
import com.obmefen.jyd.main.entity.LastTimeFieldPostApi;
import com.obmefen.jyd.main.entity.MainDataTopListPostApi;
import com.obmefen.jyd.main.entity.NewPakageDataPostApi;
import com.obmefen.jyd.main.entity.PutGuessAnswerPostApi;
import com.obmefen.jyd.main.entity.UpdateGuessStatusApi;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * Holds no per-request state. Each sending method creates its own api object, which its anonymous
 * callback captures, so overlapping calls never overwrite each other's results.
 */
public class MainModel extends BaseModel {
    /**
     * The context goes to BaseModel. The callbacks use it as mContext for network checks, string
     * resources and isFinishing.
     */
    public MainModel(Context context) {
        super(context);
    }

    // 验证token是否失效
    public void chckToken(final HttpApiResponse httpApiResponse, String token) {
        // Unlike the other requests, this one shows progressDialog before posting. It relies on
        // onFinished to cancel it, so the dialog closes after success, error or cancel alike.
        final GetkeyStrGetApi api = new GetkeyStrGetApi();
        api.httpApiResponse = httpApiResponse;
        // The token comes from the caller here, while the other token-carrying requests read TOKEN
        // from preferences.
        api.baseHttpRequest.addBodyParameter("token", token);
        progressDialog.show();
        x.http().post(api.baseHttpRequest, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network state is checked first. With no connection the caller gets code -1 and
                // the network_exception text, even when ex is itself an HttpException carrying a
                // server code.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    api.httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int respCode = httpEx.getCode();
                    String msg = httpEx.getMessage();
                    String resp = httpEx.getResult();
                    api.httpException = httpEx;
                } else {
                    // Anything else, including the JSONException passed in from onSuccess below,
                    // becomes code -100 carrying that exception's message.
                    api.httpException = new HttpException(-100, ex.getMessage());
                }
                // Delivered even when the activity is finishing, like this request's reply.
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onFinished() {
                progressDialog.cancel();
            }

            @Override
            public void onSuccess(String result) {
                // A null body ends the request quietly. Neither OnHttpResponse nor Error runs,
                // though onFinished still cancels the dialog.
                if (result != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = NBSJSONObjectInstrumentation.init(result);
                        // optBoolean yields false when success is missing or not a boolean. A
                        // parseable but odd reply therefore reaches OnHttpResponse as a failure
                        // rather than going to Error.
                        api.success = jsonObject.optBoolean("success");
                        api.message = jsonObject.optString("message");
                        api.httpApiResponse.OnHttpResponse(api);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Calling onError directly reuses the same classification. With the
                        // network up, the caller sees code -100 with the parse message.
                        onError(e, true);
                    }
                }
            }
        });
    }

    //请求公钥
    public void getPublicKey(final HttpApiResponse httpApiResponse) {
        // Fetches the server public key and only stores it. Success is never reported to
        // httpApiResponse, so callers learn of it by reading PUBLICKKEY from preferences, while
        // failures still reach Error.
        final GetPublicKeyGetApi api = new GetPublicKeyGetApi();
        api.httpApiResponse = httpApiResponse;
        String imei = Utils.getDeviceId(mContext);//手机设备唯一id标识
        String ts = Utils.getSystemTime();//时间戳
        String keystr = shared.getString("KEYSTR", "");
        api.getPublicKeyRequest.identify = imei;
        api.getPublicKeyRequest.ts = ts;
        // appid is the MD5 of timestamp, device id and stored KEYSTR joined in that order. It must
        // be computed before key, because key hashes appid together with the same ts and keystr.
        // Changing either concatenation order changes both digests.
        String appid = Md5.getMD5Str(ts + imei + keystr);
        api.getPublicKeyRequest.appid = appid;
        String key = Utils.SHA1(appid + ts + keystr);
        api.getPublicKeyRequest.key = key;
        api.getPublicKeyRequest.setRequest(api.baseHttpRequest);
        // Sent as GET, with no progress dialog. onFinished is empty here.
        x.http().get(api.baseHttpRequest, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException http_exception = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    http_exception = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int respCode = httpEx.getCode();
                    String msg = httpEx.getMessage();
                    String resp = httpEx.getResult();
                    http_exception = httpEx;
                } else {
                    http_exception = new HttpException(-100, ex.getMessage());
                }
                api.httpException = http_exception;
                // Error is skipped once mContext reports it is finishing, so a failure that
                // arrives after the screen closes is dropped.
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = NBSJSONObjectInstrumentation.init(result);
                        // optInt returns 0 when errorcode is absent. A reply without that field is
                        // therefore treated like errorcode 0, and its data is stored.
                        int errorcode = jsonObject.optInt("errorcode");
                        if (errorcode == 0) {
                            String publickey = jsonObject.optString("data");
                            editor.putString("PUBLICKKEY", publickey);
                            // commit writes synchronously, and its boolean result is ignored. A
                            // failed write leaves the earlier PUBLICKKEY value in place.
                            editor.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure goes through onError, which is the only way this method
                        // ever calls back into httpApiResponse.
                        onError(e, true);
                    }
                }

            }
        });
    }

    /**
     * The reply is parsed without an empty check, so a null or empty body fails inside init and
     * reaches the catch, which hands it to onError.
     */
    public void getMainTopDataList(final HttpApiResponse httpApiResponse) {
        // Sends type and isBusiness, both fixed at 1, plus the stored token. It uses GET with a
        // ProgressCallback whose progress hooks are all empty, so no dialog appears.
        final MainDataTopListPostApi api = new MainDataTopListPostApi();
        api.baseHttpRequest.addBodyParameter("type", "1");
        api.baseHttpRequest.addBodyParameter("isBusiness", "1");
        // The token is read when the request is built, so a token saved after this call has no
        // effect on it.
        String token = shared.getString("TOKEN", "");
        api.baseHttpRequest.addBodyParameter("token", token);
        api.httpApiResponse = httpApiResponse;
        x.http().get(api.baseHttpRequest, new Callback.ProgressCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException http_exception = null;
                // Same classification as the other requests: no network gives -1, a server
                // HttpException passes through unchanged, and anything else becomes -100.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    http_exception = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int respCode = httpEx.getCode();
                    String msg = httpEx.getMessage();
                    String resp = httpEx.getResult();
                    http_exception = httpEx;
                } else {
                    http_exception = new HttpException(-100, ex.getMessage());
                }
                api.httpException = http_exception;
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                JSONObject json = null;
                try {
                    json = NBSJSONObjectInstrumentation.init(result);
                    // fromJson fills api.response in place. If it throws JSONException, the catch
                    // below handles it just like a failed parse.
                    api.response.fromJson(json);
                    if (!mContext.isFinishing()) {
                        api.httpApiResponse.OnHttpResponse(api);
                    }
                    // The caller is notified before this cache write, so code reading
                    // MAINTOPDATALIST inside OnHttpResponse still sees the previous reply. The
                    // write happens even when delivery was skipped because the screen is
                    // finishing.
                    if (api.response.success) {
                        //缓存首页顶部数据
                        editor.putString("MAINTOPDATALIST", result);
                        // The raw reply text is cached rather than the parsed response, so
                        // anything reading MAINTOPDATALIST must parse it again.
                        editor.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isDownloading) {

            }

        });

    }

    /**
     * Posts the stored userId and token and parses the reply into api.response. An empty or null
     * body produces no callback at all, unlike getMainTopDataList, which tries to parse it and
     * reports Error.
     */
    public void getNewPakageData(final HttpApiResponse httpApiResponse) {
        final NewPakageDataPostApi api = new NewPakageDataPostApi();
        api.httpApiResponse = httpApiResponse;

        String userId = shared.getString("id", "");
        api.baseHttpRequest.addBodyParameter("userId", userId);
        String token = shared.getString("TOKEN", "");
        api.baseHttpRequest.addBodyParameter("token", token);
        x.http().post(api.baseHttpRequest, new Callback.CommonCallback<String>() {


            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException http_exception = null;
                // The no-network check wins over every other case, so the caller cannot tell a
                // dropped connection from a server error that happened while offline.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    http_exception = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int respCode = httpEx.getCode();
                    String msg = httpEx.getMessage();
                    String resp = httpEx.getResult();
                    http_exception = httpEx;
                } else {
                    http_exception = new HttpException(-100, ex.getMessage());
                }
                api.httpException = http_exception;
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    Log.e("新人礼包数据", jsonStr);
                    JSONObject json = null;
                    try {
                        json = NBSJSONObjectInstrumentation.init(jsonStr);
                        api.response.fromJson(json);
                        if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e, true);
                    }
                }
            }
        });
    }

    /**
     * Sends token, userId and the caller's longitude and latitude strings exactly as given. No
     * format check happens here, so coordinate format is the caller's responsibility.
     */
    public void getLastTimeField(final HttpApiResponse httpApiResponse, String longitude, String latitude) {
        final LastTimeFieldPostApi api = new LastTimeFieldPostApi();
        api.httpApiResponse = httpApiResponse;
        String token = shared.getString("TOKEN", "");
        api.baseHttpRequest.addBodyParameter("token", token);
        String userId = shared.getString("id", "");
        api.baseHttpRequest.addBodyParameter("userId", userId);
        api.baseHttpRequest.addBodyParameter("longitude", longitude);
        api.baseHttpRequest.addBodyParameter("latitude", latitude);
        x.http().post(api.baseHttpRequest, new Callback.CommonCallback<String>() {


            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException http_exception = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    http_exception = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int respCode = httpEx.getCode();
                    String msg = httpEx.getMessage();
                    String resp = httpEx.getResult();
                    http_exception = httpEx;
                } else {
                    http_exception = new HttpException(-100, ex.getMessage());
                }
                api.httpException = http_exception;
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String jsonStr) {
                // An empty or null body is ignored, so neither OnHttpResponse nor Error reaches
                // the caller.
                if (!TextUtils.isEmpty(jsonStr)) {

                    JSONObject json = null;
                    try {
                        // A parse failure here goes to onError, with no stack trace.
                        json = NBSJSONObjectInstrumentation.init(jsonStr);
                        api.response.fromJson(json);
                        if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        onError(e, true);
                    }
                }
            }
        });
    }

    public void activityList(final HttpApiResponse httpApiResponse) {

    }

    // 领取红包
    public void getPacks(final HttpApiResponse httpApiResponse, String awardId) {
        // Posts the stored userId and token together with the caller's awardId, and parses the
        // reply into api.response.
        final GetPacksPostApi api = new GetPacksPostApi();
        api.httpApiResponse = httpApiResponse;
        String userId = shared.getString("id", "");
        api.baseHttpRequest.addBodyParameter("userId", userId);
        api.baseHttpRequest.addBodyParameter("awardId", awardId);
        String token = shared.getString("TOKEN", "");
        api.baseHttpRequest.addBodyParameter("token", token);
        // A ProgressCallback is used so onStarted can show the dialog when the request actually
        // begins. onFinished closes it after success, error or cancel.
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException http_exception = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    http_exception = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int respCode = httpEx.getCode();
                    String msg = httpEx.getMessage();
                    String resp = httpEx.getResult();
                    http_exception = httpEx;
                } else {
                    http_exception = new HttpException(-100, ex.getMessage());
                }
                api.httpException = http_exception;
                // The failure is dropped if the screen is finishing, but onFinished still cancels
                // the dialog afterwards.
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
            }

            @Override
            public void onFinished() {
                progressDialog.cancel();
            }

            @Override
            public void onSuccess(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    Log.e("新人礼包领取", jsonStr);
                    JSONObject json = null;
                    try {
                        json = NBSJSONObjectInstrumentation.init(jsonStr);
                        api.response.fromJson(json);
                        if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e, true);
                    }

                }
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // The dialog appears only once xUtils starts the request. While the request waits
                // in the queue (onWaiting is empty), nothing is shown.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isDownloading) {

            }

        });
    }

    //获取竞猜数据
    public void getGuessDate(final HttpApiResponse httpApiResponse) {
        // Posts only the stored userId, with no token, and parses the reply into api.response.
        final GetGuessDataPostApi api = new GetGuessDataPostApi();
        api.httpApiResponse = httpApiResponse;
        String userId = shared.getString("id", "");
        api.baseHttpRequest.addBodyParameter("userId", userId);
        x.http().post(api.baseHttpRequest, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException http_exception = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    http_exception = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int respCode = httpEx.getCode();
                    String msg = httpEx.getMessage();
                    String resp = httpEx.getResult();
                    http_exception = httpEx;
                } else {
                    http_exception = new HttpException(-100, ex.getMessage());
                }

                api.httpException = http_exception;
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String jsonStr) {
                JSONObject json = null;
                // The empty check runs before parsing, so an empty body silently ends the request
                // without Error.
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        json = NBSJSONObjectInstrumentation.init(jsonStr);
                        api.response.fromJson(json);
                        if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e, true);
                    }
                }

            }
        });
    }

    // 执行竞猜答题
    public void putGuessAnswer(final HttpApiResponse httpApiResponse, String guessId, String optionId) {
        // Posts guessId, optionId and the stored userId, without a token.
        final PutGuessAnswerPostApi api = new PutGuessAnswerPostApi();
        api.httpApiResponse = httpApiResponse;
        api.baseHttpRequest.addBodyParameter("guessId", guessId);
        api.baseHttpRequest.addBodyParameter("optionId", optionId);
        String userId = shared.getString("id", "");
        api.baseHttpRequest.addBodyParameter("userId", userId);
        x.http().post(api.baseHttpRequest, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException http_exception = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    http_exception = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int respCode = httpEx.getCode();
                    String msg = httpEx.getMessage();
                    String resp = httpEx.getResult();
                    http_exception = httpEx;
                } else {
                    http_exception = new HttpException(-100, ex.getMessage());
                }

                api.httpException = http_exception;
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject json = null;
                    try {
                        json = NBSJSONObjectInstrumentation.init(jsonStr);
                        // The reply is read field by field rather than through a response object.
                        // success comes from optBoolean, which gives false when it is absent.
                        api.success = json.optBoolean("success");
                        JSONObject data = json.optJSONObject("data");
                        // optJSONObject returns null when data is missing or not an object. In
                        // that case flag keeps whatever the new api object started with, and the
                        // caller still gets OnHttpResponse.
                        if (data != null) {
                            api.flag = data.optString("flag");
                        }


                        if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e, true);
                    }
                }
            }
        });
    }

    //    领取竞猜奖励
    public void getGuessAward(final HttpApiResponse httpApiResponse, String guessId) {
        // Posts the stored userId and the caller's guessId without a token. Only the success field
        // of the reply is read.
        final GetGuessawardPostApi api = new GetGuessawardPostApi();
        api.httpApiResponse = httpApiResponse;
        String userId = shared.getString("id", "");
        api.baseHttpRequest.addBodyParameter("userId", userId);
        api.baseHttpRequest.addBodyParameter("guessId", guessId);
        x.http().post(api.baseHttpRequest, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException http_exception = null;
                // Identical classification to the other requests, so callers can treat code -1 as
                // "no network" across every method here.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    http_exception = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int respCode = httpEx.getCode();
                    String msg = httpEx.getMessage();
                    String resp = httpEx.getResult();
                    http_exception = httpEx;
                } else {
                    http_exception = new HttpException(-100, ex.getMessage());
                }
                api.httpException = http_exception;
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String jsonStr) {
                Log.e("tag 领取礼包数据", jsonStr.toString());
                if (!TextUtils.isEmpty(jsonStr)) {

                    JSONObject js = null;
                    try {
                        js = NBSJSONObjectInstrumentation.init(jsonStr);
                        // getBoolean throws when "success" is missing or not a boolean. The catch
                        // below then hands it to onError, so the caller gets Error, unlike the
                        // optBoolean reads elsewhere.
                        api.success = js.getBoolean("success");
                        if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e, true);
                    }
                }

            }
        });
    }

    // 每日竞猜开关接口
    public void updateGuessStatus(final HttpApiResponse httpApiResponse, String status) {
        // Forwards status as given, with the stored userId and token. The reply fills
        // updateGuessStatusResponse rather than a response field, so callers read results there.
        final UpdateGuessStatusApi api = new UpdateGuessStatusApi();
        api.httpApiResponse = httpApiResponse;
        String userId = shared.getString("id", "");
        api.baseHttpRequest.addBodyParameter("userId", userId);
        api.baseHttpRequest.addBodyParameter("status", status);
        String token = shared.getString("TOKEN", "");
        api.baseHttpRequest.addBodyParameter("token", token);
        // 只记录非敏感参数, 不输出token
        Log.e("TAG", "====每日竞猜开关接口,参数:userId=" + userId + ",status=" + status);
        x.http().post(api.baseHttpRequest, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException http_exception = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    http_exception = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int respCode = httpEx.getCode();
                    String msg = httpEx.getMessage();
                    String resp = httpEx.getResult();
                    http_exception = httpEx;
                } else {
                    http_exception = new HttpException(-100, ex.getMessage());
                }
                api.httpException = http_exception;
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                // The whole reply is logged before the empty check, so an empty reply is logged
                // too.
                Log.e("TAG", "====每日竞猜开关接口,返回:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                        api.updateGuessStatusResponse.fromJson(jsonObject);
                        if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e, true);
                    }
                }

            }
        });
    }

    // 首页底部列表, 成功时缓存返回数据

    public void getMainBootomList(final HttpApiResponse httpApiResponse, final boolean isShowDialog) {
        // No body parameters are added, so the request carries only what GetMainBootomPostApi sets
        // up itself. isShowDialog decides whether the dialog opens before posting.
        final GetMainBootomPostApi api = new GetMainBootomPostApi();
        api.httpApiResponse = httpApiResponse;
        if (isShowDialog) {
            progressDialog.show();
        }
        x.http().post(api.baseHttpRequest, new Callback.CommonCallback<String>() {


            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException http_exception = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    http_exception = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int respCode = httpEx.getCode();
                    String msg = httpEx.getMessage();
                    String resp = httpEx.getResult();
                    http_exception = httpEx;
                } else {
                    http_exception = new HttpException(-100, ex.getMessage());
                }
                api.httpException = http_exception;
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }

            }

            @Override
            public void onFinished() {
                // cancel runs only when isShow reports the dialog as showing, which covers calls
                // made with isShowDialog false.
                if (progressDialog.isShow()) {
                    progressDialog.cancel();
                }

            }

            @Override
            public void onSuccess(String result) {

                if (!TextUtils.isEmpty(result)) {
                    JSONObject js = null;
                    try {
                        js = NBSJSONObjectInstrumentation.init(result);
                        api.response.fromJson(js);
                        // The cache is written only when response.success is true, and before the
                        // caller is notified, the reverse of getMainTopDataList. A listener
                        // reading MAINACTIVITYLIST inside OnHttpResponse already sees this reply,
                        // and a failed reply leaves the earlier cached list in place.
                        if (api.response.success) {
                            editor.putString("MAINACTIVITYLIST", result);
                            editor.commit();
                        }
                        if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure skips both the cache write and OnHttpResponse, and
                        // reaches the caller as Error with code -100 when the network is up.
                        onError(e, true);
                    }
                }


            }

        });
    }

}

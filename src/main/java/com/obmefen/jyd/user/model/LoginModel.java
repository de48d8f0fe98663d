/*
 * Sends account requests through the xUtils HTTP client and reports each result to an
 * HttpApiResponse the caller supplies. Each method that sends a request follows the same path. It
 * creates a fresh Api object, attaches the callback, fills the request and fires an asynchronous
 * call. On success it parses the reply into the Api's response entity and calls OnHttpResponse; on
 * failure it stores an HttpException on the Api and calls Error. The progressDialog, editor,
 * shared preferences and mContext come from BaseModel and are shared by every call, so requests
 * that overlap drive the same dialog and editor.
 */
package com.obmefen.jyd.user.model;

import android.content.Context;
import android.util.Log;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.Md5;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.user.entity.CheckoutCodeApi;
import com.obmefen.jyd.user.entity.EditUserInfoPutApi;
import com.obmefen.jyd.user.entity.FindPwdPutApi;
import com.obmefen.jyd.user.entity.GetCodeGetApi;
import com.obmefen.jyd.user.entity.LogOutDeleteApi;
import com.obmefen.jyd.user.entity.LoginByCodePostApi;
import com.obmefen.jyd.user.entity.LoginPostApi;
import com.obmefen.jyd.user.entity.RegisterPostApi;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.x;

@NBSInstrumented
public class LoginModel extends BaseModel {


    public LoginModel(Context context) {
        super(context);
    }


    /**
     * Logs in with a name and password. The password is replaced by its MD5 digest before it goes
     * into the request, so the digest is what gets sent. The fields are assigned first and
     * setRequest is called afterwards, so the request is built from the filled entity.
     */
    public void loginByPassword(HttpApiResponse httpApiResponse, String name, String password) {
        // Declared final so the anonymous callback below can still read it when the response
        // arrives later.
        final LoginPostApi loginPostApi = new LoginPostApi();
        loginPostApi.httpApiResponse = httpApiResponse;
        loginPostApi.loginRequest.name = name;
        loginPostApi.loginRequest.password = Md5.getMD5Str(password);
        loginPostApi.loginRequest.setRequest(loginPostApi.baseHttpRequest);

        // post returns at once and the method returns before any result exists, so callers learn
        // the outcome only through httpApiResponse.
        x.http().post(loginPostApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // Shown when the request starts and closed in onFinished, which xUtils calls after
                // success, error or cancel, so the dialog is closed on every outcome.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {

                // A null body ends here without calling the caller back; only onFinished runs, and
                // it closes the dialog.
                if (result != null) {
                    JSONObject jsobject = null;
                    try {
                        Log.e("TAG", "用户—密码登录,已返回数据");
                        // Parsing is kept apart from handling. A malformed body goes to onError as
                        // if the request had failed, and the return stops the second step from
                        // running on a null object.
                        jsobject = NBSJSONObjectInstrumentation.init(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e, true);
                        return;
                    }
                    try {
                        loginPostApi.loginResponse.fromJson(jsobject);

                        // Edits waiting on the shared preferences editor are committed before the
                        // caller is told, so whatever was staged is stored by the time
                        // OnHttpResponse runs.
                        editor.commit();
                        loginPostApi.httpApiResponse.OnHttpResponse(loginPostApi);
                    } catch (JSONException e) {
                        // A JSONException from fromJson skips the commit and the success callback
                        // and goes to onError instead.
                        e.printStackTrace();
                        onError(e, true);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // The offline check runs first, so with no network the code is always -1 with the
                // localized message, even when ex is an HttpException. Otherwise an HttpException
                // is passed on as it is, and any other throwable becomes code -100 carrying its
                // message. Example: a malformed body while online arrives as a JSONException and
                // becomes HttpException(-100, parse message).
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    // 网络未连接,系统提示
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    int errorCode = httpException.getCode();
                    String errorMessage = httpException.getMessage();
                    String errorResut = httpException.getResult();
                } else {
                    // 其他异常
                    httpException = new HttpException(-100, ex.getMessage());
                }
                // The exception is stored on the Api object before Error is called, so the caller
                // reads it from the object it receives.
                loginPostApi.httpException = httpException;
                loginPostApi.httpApiResponse.Error(loginPostApi);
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
     * Logs in or registers by phone and code. Here the two values go straight into baseHttpRequest
     * as the phone and phoneCode parameters, with no request entity in between.
     */
    public void loginByCode(HttpApiResponse httpApiResponse, String name, String code) {
        final LoginByCodePostApi loginByCodePostApi = new LoginByCodePostApi();
        loginByCodePostApi.httpApiResponse = httpApiResponse;
        loginByCodePostApi.baseHttpRequest.addBodyParameter("phone", name);
        loginByCodePostApi.baseHttpRequest.addBodyParameter("phoneCode", code);

        x.http().post(loginByCodePostApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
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

                // Parsing and the success callback share one try, so a malformed body reaches
                // onError and the caller gets Error instead of OnHttpResponse.
                try {
                    Log.e("TAG", "手机验证码登录/注册,已返回数据");
                    loginByCodePostApi.loginByCodeResponse.fromJson(NBSJSONObjectInstrumentation.init(result));
                    loginByCodePostApi.httpApiResponse.OnHttpResponse(loginByCodePostApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                HttpException httpException;
                // The same three-way mapping as the password login: offline gives -1, an
                // HttpException passes through, and any other throwable gives -100.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    // 网络未连接,系统提示
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    int errorCode = httpException.getCode();
                    String errorMessage = httpException.getMessage();
                    String errorResut = httpException.getResult();
                } else {
                    // 其他异常
                    httpException = new HttpException(-100, ex.getMessage());
                }
                // The Api object carries both the error and, through its httpApiResponse field,
                // the callback to notify.
                loginByCodePostApi.httpException = httpException;
                loginByCodePostApi.httpApiResponse.Error(loginByCodePostApi);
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

    /*注册*/
    public void register(HttpApiResponse httpApiResponse, String name, String password, String code) {

        // Builds the registration request. The platform field is always "android", and the
        // password is set as given, not digested as in loginByPassword.
        final RegisterPostApi registerApi = new RegisterPostApi();
        registerApi.httpApiResponse = httpApiResponse;
        registerApi.registerRequest.name = name;
        registerApi.registerRequest.code = code;
        registerApi.registerRequest.password = password;
        registerApi.registerRequest.platform = "android";

        // Must follow the four assignments above so the request is built from the filled entity.
        registerApi.registerRequest.setRequest(registerApi.baseHttpRequest);

        x.http().post(registerApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    // Writes the whole reply body to the log, before parsing, under the tag TAG.
                    Log.e("TAG","=====注册返回:" + result);
                    registerApi.registerResponse.fromJson(NBSJSONObjectInstrumentation.init(result));
                    registerApi.httpApiResponse.OnHttpResponse(registerApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                // Offline yields -1, an HttpException is kept, and anything else becomes -100 with
                // its message.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    // 网络未连接,系统提示
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    int errorCode = httpException.getCode();
                    String errorMessage = httpException.getMessage();
                    String errorResut = httpException.getResult();
                } else {
                    // 其他异常
                    httpException = new HttpException(-100, ex.getMessage());
                }
                registerApi.httpException = httpException;
                registerApi.httpApiResponse.Error(registerApi);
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

    /*获取验证码*/
    public void getCode(HttpApiResponse httpApiResponse, String name, String type) {
        // Requests a verification code for a name. type is passed to the request entity unchanged,
        // and the call is sent with post.
        final GetCodeGetApi getCodeGetApi = new GetCodeGetApi();
        getCodeGetApi.httpApiResponse = httpApiResponse;
        getCodeGetApi.getCodeRequest.name = name;
        getCodeGetApi.getCodeRequest.type = type;

        getCodeGetApi.getCodeRequest.setRequest(getCodeGetApi.baseHttpRequest);

        x.http().post(getCodeGetApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    // A reply that does not parse as a JSON object turns into an Error callback
                    // through onError.
                    getCodeGetApi.getCodeResponse.fromJson(NBSJSONObjectInstrumentation.init(result));
                    getCodeGetApi.httpApiResponse.OnHttpResponse(getCodeGetApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                HttpException httpException;
                // The same mapping as the other calls; a parse failure while online ends up with
                // code -100.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    // 网络未连接,系统提示
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    int errorCode = httpException.getCode();
                    String errorMessage = httpException.getMessage();
                    String errorResut = httpException.getResult();
                } else {
                    // 其他异常
                    httpException = new HttpException(-100, ex.getMessage());
                }
                getCodeGetApi.httpException = httpException;
                getCodeGetApi.httpApiResponse.Error(getCodeGetApi);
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

    public void checkoutCode(HttpApiResponse httpApiResponse, String name, String code) {
        // Checks a code against a phone number. onStarted and onFinished are both empty here, so
        // no progress dialog appears while this request runs.
        final CheckoutCodeApi checkoutCodeApi = new CheckoutCodeApi();
        checkoutCodeApi.httpApiResponse = httpApiResponse;
        checkoutCodeApi.checkoutCodeRequest.phone = name;
        checkoutCodeApi.checkoutCodeRequest.code = code;

        checkoutCodeApi.checkoutCodeRequest.setRequest(checkoutCodeApi.baseHttpRequest);

        x.http().post(checkoutCodeApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    // Success is reported only after the reply has been parsed into
                    // checkoutCodeResponse.
                    checkoutCodeApi.checkoutCodeResponse.fromJson(NBSJSONObjectInstrumentation.init(result));
                    checkoutCodeApi.httpApiResponse.OnHttpResponse(checkoutCodeApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                HttpException httpException;
                // Offline yields -1, an HttpException is kept, and anything else becomes -100.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    // 网络未连接,系统提示
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    int errorCode = httpException.getCode();
                    String errorMessage = httpException.getMessage();
                    String errorResut = httpException.getResult();
                } else {
                    // 其他异常
                    httpException = new HttpException(-100, ex.getMessage());
                }
                checkoutCodeApi.httpException = httpException;
                checkoutCodeApi.httpApiResponse.Error(checkoutCodeApi);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void checkUserExists(HttpApiResponse httpApiResponse, String name) {
    }

    public void findPassword(HttpApiResponse httpApiResponse, String name, String pwd, String oldPwd) {
        // Sends a new password together with the old one for the given name. Both are set as given
        // and sent with post.
        final FindPwdPutApi findPwdPutApi = new FindPwdPutApi();
        findPwdPutApi.httpApiResponse = httpApiResponse;
        findPwdPutApi.findPwdRequest.name = name;
        findPwdPutApi.findPwdRequest.password = pwd;
        findPwdPutApi.findPwdRequest.oldPassword = oldPwd;

        findPwdPutApi.findPwdRequest.setRequest(findPwdPutApi.baseHttpRequest);

        x.http().post(findPwdPutApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    // The response entity is filled before the caller is notified, so
                    // OnHttpResponse can read it from findPwdPutApi.
                    findPwdPutApi.findPwdResponse.fromJson(NBSJSONObjectInstrumentation.init(result));
                    findPwdPutApi.httpApiResponse.OnHttpResponse(findPwdPutApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                HttpException httpException;
                // The same mapping: -1 when offline, the HttpException itself, or -100 for any
                // other throwable.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    // 网络未连接,系统提示
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    int errorCode = httpException.getCode();
                    String errorMessage = httpException.getMessage();
                    String errorResut = httpException.getResult();
                } else {
                    // 其他异常
                    httpException = new HttpException(-100, ex.getMessage());
                }
                findPwdPutApi.httpException = httpException;
                findPwdPutApi.httpApiResponse.Error(findPwdPutApi);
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

    public void editUserInfo(HttpApiResponse httpApiResponse,
                             String sex, String userHead, String nickName) {
        // The token is read from the shared preferences under TOKEN; when none is stored, an empty
        // string is passed to the Api constructor.
        final EditUserInfoPutApi editUserInfoPutApi = new EditUserInfoPutApi(shared.getString("TOKEN", ""));
        editUserInfoPutApi.httpApiResponse = httpApiResponse;

        // The body is sent as JSON content rather than as form parameters, so the three fields are
        // gathered into one JSONObject.
        editUserInfoPutApi.baseHttpRequest.setAsJsonContent(true);
        JSONObject jo = new JSONObject();
        // With org.json, putting a null value removes the key, so any null argument is left out of
        // the body instead of being sent as null. The catch only logs the error, and the body is
        // sent either way.
        try {
            jo.put("nickName", nickName);
            jo.put("userHead", userHead);
            jo.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        editUserInfoPutApi.baseHttpRequest.setBodyContent(NBSJSONObjectInstrumentation.toString(jo));

        // Sent as an HTTP PUT through the general request call rather than post.
        x.http().request(HttpMethod.PUT, editUserInfoPutApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    // Parsing and notifying share one try, so a malformed reply reaches the caller
                    // through Error.
                    editUserInfoPutApi.editUserInfoResponse.fromJson(NBSJSONObjectInstrumentation.init(result));
                    editUserInfoPutApi.httpApiResponse.OnHttpResponse(editUserInfoPutApi);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                HttpException httpException;
                // -1 when offline, the HttpException as it is, or -100 with the message of any
                // other throwable.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    // 网络未连接,系统提示
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    int errorCode = httpException.getCode();
                    String errorMessage = httpException.getMessage();
                    String errorResut = httpException.getResult();
                } else {
                    // 其他异常
                    httpException = new HttpException(-100, ex.getMessage());
                }
                editUserInfoPutApi.httpException = httpException;
                editUserInfoPutApi.httpApiResponse.Error(editUserInfoPutApi);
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

    public void logout(HttpApiResponse httpApiResponse) {
        // Uses the same stored token as editUserInfo, with an empty string when none is saved.
        final LogOutDeleteApi logOutDeleteApi = new LogOutDeleteApi(shared.getString("TOKEN", ""));
        logOutDeleteApi.httpApiResponse = httpApiResponse;

        // Sent as an HTTP DELETE; no body parameters are added here.
        x.http().request(HttpMethod.DELETE, logOutDeleteApi.baseHttpRequest, new Callback.ProgressCallback<String>() {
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
                    JSONObject json = NBSJSONObjectInstrumentation.init(result);
                    // optInt returns 0 when errorcode is missing or not numeric, so a reply
                    // without that field counts as success. Example: {"errorcode":0} and {} both
                    // clear the login, while {"errorcode":5} leaves it in place.
                    logOutDeleteApi.errorcode = json.optInt("errorcode");
                    // The caller is notified before the login state is cleared, so during
                    // OnHttpResponse the stored token and login flag still hold their old values.
                    logOutDeleteApi.httpApiResponse.OnHttpResponse(logOutDeleteApi);
                    if (logOutDeleteApi.errorcode == 0) {

                        // Empties the token and marks the user as logged out, then commits both
                        // edits together.
                        editor.putString("TOKEN", "");
                        editor.putBoolean("USER_IS_LOGIN", false);
                        editor.commit();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException httpException;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    // 网络未连接,系统提示
                    httpException = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    httpException = (HttpException) ex;
                    int errorCode = httpException.getCode();
                    String errorMessage = httpException.getMessage();
                    String errorResut = httpException.getResult();
                } else {
                    // 其他异常
                    httpException = new HttpException(-100, ex.getMessage());
                }
                // On error the caller gets Error and the stored token and login flag are left
                // unchanged.
                logOutDeleteApi.httpException = httpException;
                logOutDeleteApi.httpApiResponse.Error(logOutDeleteApi);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the dialog whether logout succeeded or failed.
                progressDialog.cancel();
            }
        });

    }
}

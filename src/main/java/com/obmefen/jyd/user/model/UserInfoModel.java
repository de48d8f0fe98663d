/*
 * Sends user-account HTTP requests through xUtils and reports each outcome to a caller-supplied
 * HttpApiResponse listener. Each public method builds a fresh api object, fills its request fields
 * or a JSON body, attaches the session token read from the inherited shared store under "TOKEN",
 * and issues a GET, POST or PUT that returns at once. When a reply arrives, most callbacks parse
 * it into a JSONObject, load it into the api's response object and pass the api to OnHttpResponse;
 * parse failures are routed into the same callback's onError. onError turns every failure into an
 * HttpException stored on api.httpException before calling Error, and four of the methods show the
 * inherited progressDialog while their request runs.
 */
package com.obmefen.jyd.user.model;

import android.content.Context;
import android.util.Log;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.comcon.utils.RSACodeUtils;
import com.obmefen.jyd.comcon.utils.Utils;
import com.obmefen.jyd.user.entity.EditImageApi;
import com.obmefen.jyd.user.entity.EditPhoneApi;
import com.obmefen.jyd.user.entity.EditUserInfoPutApi;
import com.obmefen.jyd.user.entity.GetUserInfoGetApi;
import com.obmefen.jyd.user.entity.SetPwdGetApi;
import com.obmefen.jyd.user.entity.UpdatePwdPutApi;
import com.obmefen.jyd.user.entity.UpdateUserInfoApi;
import com.obmefen.jyd.user.entity.UserDefaultImageIndexApi;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.x;

/**
 * Keeps no fields of its own; mContext, shared and progressDialog come from BaseModel, and every
 * method delivers its result only through the listener's OnHttpResponse or Error, never through a
 * return value.
 */
@NBSInstrumented
public class UserInfoModel extends BaseModel {

    /**
     * The context passed here is what the callbacks later use through mContext, for the
     * network-state check and for the error string resource.
     */
    public UserInfoModel(Context context) {
        super(context);
    }

    /**
     * Fetches the user record for id with a GET and leaves the reply in api.response; no progress
     * dialog is shown. A missing "TOKEN" entry falls back to "", so an empty token parameter is
     * still sent.
     */
    public void getUserInfo(final HttpApiResponse httpApiResponse, String id) {
        String token = shared.getString("TOKEN", "");
        final GetUserInfoGetApi api = new GetUserInfoGetApi();
        api.httpApiResponse = httpApiResponse;
        api.getUserInfoRequest.id = id;
        // setRequest copies the id into baseHttpRequest, which is the object xUtils actually
        // sends, so request fields must be assigned before this call and the token added after it.
        api.getUserInfoRequest.setRequest(api.baseHttpRequest);
        api.baseHttpRequest.addQueryStringParameter("token", token);
        // The get call returns before the reply arrives; api is declared final so that the
        // anonymous callback can reach it and hand the same instance to the listener.
        x.http().get(api.baseHttpRequest,new Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {


            }

            @Override
            public void onSuccess(String result) {

                try {
                    // Logs the raw reply text at error level under the tag "TAG" before parsing,
                    // so it also shows up when parsing fails.
                    Log.e("TAG", "=====数据返回:"+result);
                    // A reply that is not a JSON object throws JSONException here, which skips
                    // OnHttpResponse and goes through onError instead, so the listener receives
                    // Error with code -100.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    api.response.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Calling onError directly reuses the same mapping as transport failures; the
                    // isOnCallback flag is not read there.
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are mapped in a fixed order, with the connectivity check first.
                // Example: offline, any failure becomes code -1 with the network_exception string;
                // online with a server HttpException such as 404, that exception is passed on as
                // is; online with a JSONException from onSuccess, it becomes code -100 carrying
                // the parse message.
                HttpException e = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) { // 网络错误，没网络连接
                    e = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                    e = httpEx;
                } else { // 其他错误
                    e = new HttpException(-100, ex.getMessage());
                }
                // httpException is stored on the api before Error is called, because the listener
                // receives only the api and reads the failure from it.
                api.httpException = e;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {


            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });

    }
    //更改手机号码
    public void editPhone(final HttpApiResponse httpApiResponse, String id, String phoneCode, String phone, String password) {

        // Changes the account phone number by POST, sending id, phoneCode, phone and password
        // through setRequest; the token still goes on the query string here, not in the body.
        final EditPhoneApi api = new EditPhoneApi();
        api.httpApiResponse = httpApiResponse;
        api.editPhoneRequest.id = id;
        api.editPhoneRequest.phoneCode = phoneCode;
        api.editPhoneRequest.phone = phone;
        api.editPhoneRequest.password = password;
        api.editPhoneRequest.setRequest(api.baseHttpRequest);
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));

        x.http().post(api.baseHttpRequest,new Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {
                // The dialog is shown when the request starts and cancelled in onFinished, which
                // xUtils calls after success, error or cancellation, so every path that starts it
                // also closes it.
                progressDialog.show();

            }

            @Override
            public void onSuccess(String result) {

                try {
                    Log.e("TAG", "=====更改手机号数据返回:"+result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // This reply is loaded into editPhoneResponse, so listeners must read that
                    // field rather than a generic response field.
                    api.editPhoneResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException e = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) { // 网络错误，没网络连接
                    e = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                    e = httpEx;
                } else { // 其他错误
                    e = new HttpException(-100, ex.getMessage());
                }
                api.httpException = e;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

                // Closing the dialog here rather than in onSuccess or onError keeps one exit point
                // for all outcomes.
                progressDialog.cancel();

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });

    }
    //上传头像
    public void editImage(final HttpApiResponse httpApiResponse, String id, String userHead) {
        // Uploads the avatar value by POST; userHead is sent as the string it is given, after id,
        // through setRequest.
        final EditImageApi api = new EditImageApi();
        api.httpApiResponse = httpApiResponse;
        api.editImageRequest.id = id;
        api.editImageRequest.userHead = userHead;
        api.editImageRequest.setRequest(api.baseHttpRequest);
        // Unlike getUserInfo and editPhone, the token here is a body parameter rather than a query
        // parameter.
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        x.http().post(api.baseHttpRequest,new Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {
                progressDialog.show();

            }

            @Override
            public void onSuccess(String result) {

                try {
                    Log.e("TAG", "=====数据返回:"+result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The parsed reply fills editImageResponse before the listener is told.
                    api.editImageResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException e = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) { // 网络错误，没网络连接
                    e = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                    e = httpEx;
                } else { // 其他错误
                    e = new HttpException(-100, ex.getMessage());
                }
                api.httpException = e;
                api.httpApiResponse.Error(api);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

                progressDialog.cancel();

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });

    }

    //修改个人信息
    public void updateUserinfo(final HttpApiResponse httpApiResponse, HashMap<String, Object> paramsMap) {
        // Reads nine keys from paramsMap and casts each to String. A missing key leaves that
        // request field null, and a value that is not a String throws ClassCastException at its
        // cast, before any request is built or sent.
        final UpdateUserInfoApi api = new UpdateUserInfoApi();
        api.httpApiResponse = httpApiResponse;
        api.updateUserInfoRequest.id = (String) paramsMap.get("id");
        api.updateUserInfoRequest.sex = (String) paramsMap.get("sex");
        api.updateUserInfoRequest.age = (String) paramsMap.get("age");
        api.updateUserInfoRequest.birthday = (String) paramsMap.get("birthday");
        api.updateUserInfoRequest.nickName = (String) paramsMap.get("nickName");
        api.updateUserInfoRequest.phone = (String) paramsMap.get("phone");
        api.updateUserInfoRequest.province = (String) paramsMap.get("province");
        api.updateUserInfoRequest.city = (String) paramsMap.get("city");
        api.updateUserInfoRequest.area = (String) paramsMap.get("area");
        // setRequest runs only after all nine fields are set, so every value read from the map is
        // copied into the outgoing request.
        api.updateUserInfoRequest.setRequest(api.baseHttpRequest);
        // The token is added as a body parameter, as in editImage.
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        x.http().post(api.baseHttpRequest,new Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {
                progressDialog.show();

            }

            @Override
            public void onSuccess(String result) {

                try {
                    Log.e("TAG", "=====数据返回:"+result);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The result is read from updateUserInfoResponse, not the shared response
                    // field.
                    api.updateUserInfoResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException e = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) { // 网络错误，没网络连接
                    e = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                    e = httpEx;
                } else { // 其他错误
                    e = new HttpException(-100, ex.getMessage());
                }
                api.httpException = e;
                api.httpApiResponse.Error(api);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

                // Pairs with the show in onStarted so the dialog is closed whichever way the
                // request ends.
                progressDialog.cancel();

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });

    }
    //修改用户信息，身份证号和姓名经公钥加密后提交
    public  void editUserInfo(final HttpApiResponse httpApiResponse, String nameStr, String idcardStr, String userHead, String sex, String nickNameStr) {
        // Here the token is passed to the api constructor and also added as a query parameter
        // below, and the request carries a JSON body instead of form fields set through
        // setRequest.
        final EditUserInfoPutApi api = new EditUserInfoPutApi(shared.getString("TOKEN", ""));
        api.httpApiResponse = httpApiResponse;
        // Marks the body as JSON content so the serialized object below is sent as the raw request
        // body.
        api.baseHttpRequest.setAsJsonContent(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sex", sex);
            jsonObject.put("userHead", userHead);
            jsonObject.put("nickName", nickNameStr);
            // IDCard and realName are each RSA-encrypted with the public key stored under
            // "PUBLICKKEY", while sex, userHead and nickName go as plain text; identify carries
            // the device id from Utils.
            jsonObject.put("IDCard", RSACodeUtils.encryptByPublic(idcardStr,shared.getString("PUBLICKKEY","")));
            jsonObject.put("realName",  RSACodeUtils.encryptByPublic(nameStr,shared.getString("PUBLICKKEY","")));
            jsonObject.put("identify", Utils.getDeviceId(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is serialized only after all fields are placed, so the body reflects whatever
        // puts completed.
        api.baseHttpRequest.setBodyContent(NBSJSONObjectInstrumentation.toString(jsonObject));
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        // Sent as PUT through the generic request method, since the xUtils shortcut helpers used
        // above cover only GET and POST.
        x.http().request(HttpMethod.PUT, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // Only a non-null parsed object is loaded into editUserInfoResponse and
                    // reported to the listener.
                    if (jsonObject != null) {
                        api.editUserInfoResponse.fromJson(jsonObject);
                        api.httpApiResponse.OnHttpResponse(api);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException e = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) { // 网络错误，没网络连接
                    e = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                    e = httpEx;
                } else { // 其他错误
                    e = new HttpException(-100, ex.getMessage());
                }
                api.httpException = e;
                api.httpApiResponse.Error(api);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // No dialog is used by this method, so onStarted and onFinished have nothing to do.
            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }
    //修改登录密码
    public  void updatePwd(final HttpApiResponse httpApiResponse, String loginPassword, String code) {
        // Changes the login password by PUT with a JSON body holding loginPassword and the
        // verification code, and leaves the reply in api.response.
        final UpdatePwdPutApi api = new UpdatePwdPutApi(shared.getString("TOKEN", ""));
        api.httpApiResponse = httpApiResponse;
        api.baseHttpRequest.setAsJsonContent(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginPassword", loginPassword);
            jsonObject.put("code", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body string is fixed at this point, so later changes to jsonObject would not be
        // sent.
        api.baseHttpRequest.setBodyContent(NBSJSONObjectInstrumentation.toString(jsonObject));
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        x.http().request(HttpMethod.PUT, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // A JSONException from parsing or loading the reply goes to onError, so the
                    // listener sees code -100 when online.
                    api.response.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException e = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) { // 网络错误，没网络连接
                    e = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                    e = httpEx;
                } else { // 其他错误
                    e = new HttpException(-100, ex.getMessage());
                }
                api.httpException = e;
                api.httpApiResponse.Error(api);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }
    //修改支付密码
    public  void updatePayPwd(final HttpApiResponse httpApiResponse, String code, String payPassword) {
        // Uses the same UpdatePwdPutApi as updatePwd; the two calls differ only in the body key,
        // payPassword instead of loginPassword. The argument order is code first, then
        // payPassword, the reverse of updatePwd.
        final UpdatePwdPutApi api = new UpdatePwdPutApi(shared.getString("TOKEN", ""));
        api.httpApiResponse = httpApiResponse;
        api.baseHttpRequest.setAsJsonContent(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payPassword", payPassword);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.baseHttpRequest.setBodyContent(NBSJSONObjectInstrumentation.toString(jsonObject));
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        x.http().request(HttpMethod.PUT, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Parsing and loading are combined, so a malformed reply throws before
                    // OnHttpResponse and ends in Error.
                    api.response.fromJson(NBSJSONObjectInstrumentation.init(result));
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException e = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) { // 网络错误，没网络连接
                    e = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                    e = httpEx;
                } else { // 其他错误
                    e = new HttpException(-100, ex.getMessage());
                }
                api.httpException = e;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownLoad) {

            }
        });
    }
    //设置密码
    public void setPwd(final HttpApiResponse httpApiResponse, String password) {


        // Sets the password with a JSON body sent by PUT even though the api class is a Get type;
        // unlike the other JSON methods it shows the progress dialog.
        final SetPwdGetApi api = new SetPwdGetApi(shared.getString("TOKEN", ""));
        api.httpApiResponse = httpApiResponse;
        api.baseHttpRequest.setAsJsonContent(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("password", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.baseHttpRequest.setBodyContent(NBSJSONObjectInstrumentation.toString(jsonObject));
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        x.http().request(HttpMethod.PUT, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {
                // Shown at start and cancelled in onFinished, as in editPhone, so the dialog
                // covers the whole request.
                progressDialog.show();

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // Only messageCode is read from the reply and stored in errorcode. A reply
                    // without it throws JSONException here, and the listener gets Error.
                    api.errorcode = jsonObject.getInt("messageCode");
                    // The listener reads api.errorcode to learn the outcome, since no response
                    // object is filled for this call.
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException e = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) { // 网络错误，没网络连接
                    e = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                    e = httpEx;
                } else { // 其他错误
                    e = new HttpException(-100, ex.getMessage());
                }
                api.httpException = e;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, so the dialog from onStarted is
                // closed in every case.
                progressDialog.cancel();

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownLoad) {

            }
        });


    }

    //设置/修改默认头像
    public void setDefaultImageIndex(final HttpApiResponse httpApiResponse, final String defaultImageIndex) {
        // Sets the default avatar index by PUT with form body parameters added directly, with no
        // setRequest and no JSON content. The user id is read from the shared store under "id"
        // rather than taken as an argument, so an absent entry sends "".
        final UserDefaultImageIndexApi api = new UserDefaultImageIndexApi();
        api.httpApiResponse = httpApiResponse;
        api.baseHttpRequest.addBodyParameter("userId", shared.getString("id", ""));
        // defaultImageIndex is sent as the string it is given; this method does no parsing or
        // range checking of it.
        api.baseHttpRequest.addBodyParameter("defaultImageIndex", defaultImageIndex);
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));

        x.http().request(HttpMethod.PUT, api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onSuccess(String result) {
                Log.e("TAG", "=====设置默认头像索引,数据返回:" + result);
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The reply fills userDefaultImageIndexResponse, which is the field listeners
                    // must read for this call.
                    api.userDefaultImageIndexResponse.fromJson(jsonObject);
                    api.httpApiResponse.OnHttpResponse(api);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Uses the same mapping as the other methods, with the no-network case first: -1
                // offline, the original HttpException when online, -100 otherwise.
                HttpException e = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) { // 网络错误，没网络连接
                    e = new HttpException(-1, mContext.getResources().getString(R.string.network_exception));
                } else if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                    e = httpEx;
                } else { // 其他错误
                    e = new HttpException(-100, ex.getMessage());
                }
                api.httpException = e;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownLoad) {

            }
        });

    }
}

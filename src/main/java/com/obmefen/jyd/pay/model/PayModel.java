/*
 * Sends the three payment requests (aliPay, wxPay, quanPay) as form POSTs through xUtils and
 * reports back through the caller's HttpApiResponse. Each method builds a fresh post-api object
 * and fills its body from its arguments plus the user id, phone and token read from shared. It
 * then posts the request asynchronously. The callback shows progressDialog when the request starts
 * and cancels it when it ends. It parses a non-empty body into api.response and then calls
 * OnHttpResponse, or maps the failure to an HttpException on api and calls Error. The methods
 * share only the inherited context, stored values and dialog.
 */
package com.obmefen.jyd.pay.model;

import android.content.Context;
import android.text.TextUtils;

import com.obmefen.jyd.R;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

public class PayModel extends BaseModel {

    public PayModel(Context context) {
        super(context);
    }


    /**
     * 阿里支付
     * @param httpApiResponse
     * @param cashnum
     * @param departId
     * @param sportId
     * @param packageId
     * @param detail
     * @param type
     */
    public void aliPay(final HttpApiResponse httpApiResponse,
                       String cashnum,String departId,String sportId, String packageId,
                       String detail,String type){

        // A new api object per call gives each request its own response; the callback below
        // captures it, which is why it is final.
        final AliPayPostApi api=new AliPayPostApi();
        // The callback reaches the caller only through this field, so it must be set before the
        // post is sent.
        api.httpApiResponse=httpApiResponse;
        api.baseHttpRequest.addBodyParameter("cashnum",cashnum);
        api.baseHttpRequest.addBodyParameter("departId",departId);
        api.baseHttpRequest.addBodyParameter("sportId",sportId);
        // User id and phone are read when the call is made; when a key is absent, the empty-string
        // default is sent in its place.
        String userId=shared.getString("id","");
        String phone=shared.getString("login_phone","");
        api.baseHttpRequest.addBodyParameter("userId",""+userId);
        api.baseHttpRequest.addBodyParameter("phone",phone);
        api.baseHttpRequest.addBodyParameter("detail",detail);
        // The token is read the same way, so a request with no stored token still goes out,
        // carrying an empty value.
        String token=shared.getString("TOKEN","");
        api.baseHttpRequest.addBodyParameter("token",token);
        api.baseHttpRequest.addBodyParameter("type",type);
        // post returns at once and the results arrive later through these callback methods, so
        // code after aliPay must not expect api.response to be filled.
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // Shown here and cancelled in onFinished, which xUtils calls after success, error
                // or cancellation, so the dialog closes whichever way the request ends.
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                // A body that parses reaches OnHttpResponse, and so does an empty one, as in wxPay
                // and quanPay; a JSONException here goes to Error.
                if(!TextUtils.isEmpty(result)){
                    try {
                        // Parses the body into a JSONObject and lets AliPayResponse read it;
                        // malformed text throws JSONException before OnHttpResponse is reached.
                        api.response.fromJson(NBSJSONObjectInstrumentation.init(result));
                        api.httpApiResponse.OnHttpResponse(api);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reuses this callback's onError: unless the device is offline, a
                        // JSONException is not an HttpException, so the caller gets code -100 with
                        // the parse message.
                        onError(e, true);
                    }
                }else {
                    // An empty body skips fromJson, so the handler sees api.response with only its
                    // constructor state.
                    api.httpApiResponse.OnHttpResponse(api);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network state is checked first, so while offline any failure, even a server
                // HttpException, is reported with the localized network message instead.
                HttpException httpException;
                // -1: no network connection
                if(NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE){
                    String message=mContext.getResources().getString(R.string.network_exception);
                    httpException=new HttpException(-1,message);
                }else if(ex instanceof HttpException){
                    // An HttpException from xUtils is passed on as is, keeping its own code and
                    // message.
                    httpException=(HttpException)ex;
                    int code=httpException.getCode();
                    String errorString=httpException.getMessage();
                    String result=httpException.getResult();
                }else{
                    // Any other throwable, such as the JSONException handed over from onSuccess,
                    // becomes code -100 with its message.
                    httpException=new HttpException(-100,ex.getMessage());
                }
                // Stored on api before Error is called, because the handler receives only the api
                // object.
                api.httpException=httpException;
                api.httpApiResponse.Error(api);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after onSuccess or onError has returned, so the dialog stays up while the
                // handler code runs.
                progressDialog.cancel();
            }
        });
    }

    /**
     * 微信支付
     * @param httpApiResponse
     * @param cashnum
     * @param departId
     * @param sportId
     * @param packageId
     * @param detail
     * @param type
     */
    public void wxPay(final HttpApiResponse httpApiResponse,
                      String cashnum,String departId,String sportId, String packageId,
                      String detail,String type){

        // Same request as aliPay, sent to the WxPayPostApi path; on success api.response holds the
        // prepay fields WxPayResponse reads.
        final WxPayPostApi api=new WxPayPostApi();
        api.httpApiResponse=httpApiResponse;
        api.baseHttpRequest.addBodyParameter("cashnum",cashnum);
        api.baseHttpRequest.addBodyParameter("departId",departId);
        api.baseHttpRequest.addBodyParameter("sportId",sportId);
        String userId=shared.getString("id","");
        String phone=shared.getString("login_phone","");
        api.baseHttpRequest.addBodyParameter("userId",""+userId);
        api.baseHttpRequest.addBodyParameter("phone",phone);
        api.baseHttpRequest.addBodyParameter("detail",detail);
        String token=shared.getString("TOKEN","");
        api.baseHttpRequest.addBodyParameter("token",token);
        api.baseHttpRequest.addBodyParameter("type",type);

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
                if(!TextUtils.isEmpty(result)){
                    try {
                        // WxPayResponse fills prepayidVO only when the inherited success flag is
                        // set and a data object is present.
                        api.response.fromJson(NBSJSONObjectInstrumentation.init(result));
                        api.httpApiResponse.OnHttpResponse(api);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unlike aliPay, a parse failure still reaches OnHttpResponse rather than
                        // Error, so the handler may see a partly filled or empty response.
                        api.httpApiResponse.OnHttpResponse(api);
                    }
                }else {
                    api.httpApiResponse.OnHttpResponse(api);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same mapping as aliPay: offline gives -1, an HttpException passes through, and
                // anything else becomes -100.
                HttpException httpException;
                // -1: no network connection
                if(NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE){
                    String message=mContext.getResources().getString(R.string.network_exception);
                    httpException=new HttpException(-1,message);
                }else if(ex instanceof HttpException){
                    httpException=(HttpException)ex;
                    int code=httpException.getCode();
                    String errorString=httpException.getMessage();
                    String result=httpException.getResult();
                }else{
                    httpException=new HttpException(-100,ex.getMessage());
                }
                api.httpException=httpException;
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
     * 能量点卷支付
     *
     * @param httpApiResponse
     * @param cashnum
     * @param departId
     * @param sportId
     * @param packageId
     * @param detail
     * @param type
     */
    public void quanPay(final HttpApiResponse httpApiResponse,String cashnum,String departId,String sportId, String packageId,
                      String detail, String type){

        // Same request again, sent to the QuanPayPostApi path; QuanPayResponse reads only the
        // BaseEntity fields.
        final QuanPayPostApi api=new QuanPayPostApi();
        api.httpApiResponse=httpApiResponse;
        api.baseHttpRequest.addBodyParameter("cashnum",cashnum);
        api.baseHttpRequest.addBodyParameter("departId",departId);
        api.baseHttpRequest.addBodyParameter("sportId",sportId);
        String userId=shared.getString("id","");
        String phone=shared.getString("login_phone","");
        api.baseHttpRequest.addBodyParameter("userId",""+userId);
        api.baseHttpRequest.addBodyParameter("phone",phone);
        api.baseHttpRequest.addBodyParameter("detail",detail);
        String token=shared.getString("TOKEN","");
        api.baseHttpRequest.addBodyParameter("token",token);
        api.baseHttpRequest.addBodyParameter("type", type);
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
                if(!TextUtils.isEmpty(result)){
                    try {
                        api.response.fromJson(NBSJSONObjectInstrumentation.init(result));
                        api.httpApiResponse.OnHttpResponse(api);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // As in wxPay, a malformed body is still delivered through OnHttpResponse,
                        // not Error.
                        api.httpApiResponse.OnHttpResponse(api);
                    }
                }else {
                    api.httpApiResponse.OnHttpResponse(api);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors map exactly as in the other two methods.
                HttpException httpException;
                // -1: no network connection
                if(NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE){
                    String message=mContext.getResources().getString(R.string.network_exception);
                    httpException=new HttpException(-1,message);
                }else if(ex instanceof HttpException){
                    httpException=(HttpException)ex;
                    int code=httpException.getCode();
                    String errorString=httpException.getMessage();
                    String result=httpException.getResult();
                }else{
                    httpException=new HttpException(-100,ex.getMessage());
                }
                api.httpException=httpException;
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

}

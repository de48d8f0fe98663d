/*
 * Issues three invitation requests through the xUtils HTTP client and routes each outcome to a
 * caller-supplied HttpApiResponse. Each method creates a fresh api object, attaches the callback,
 * adds the stored token and user id plus its own fields to the POST body, shows the shared
 * progressDialog and posts asynchronously. Failures become an HttpException stored on the api
 * before Error is called; replies are parsed into api.response before OnHttpResponse is called.
 * onFinished cancels the dialog, and callbacks are skipped once mContext reports it is finishing.
 */
package com.obmefen.jyd.invitation.model;

import android.content.Context;
import android.text.TextUtils;

import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.comcon.utils.NetUtils;
import com.obmefen.jyd.invitation.entity.InvitationFieldPostApi;
import com.obmefen.jyd.invitation.entity.InvitationGreatePostApi;
import com.obmefen.jyd.invitation.entity.InvitationListPostApi;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

public class InvitationModel extends BaseModel {


    public InvitationModel(Context context) {
        super(context);
    }

    /**
     * Fetches the invitation template list; the caller receives the same api object and reads
     * api.response.listEntities on success or api.httpException on error.
     */
    public void getInvitationList(final HttpApiResponse httpApiResponse) {
        final InvitationListPostApi api = new InvitationListPostApi();
        api.httpApiResponse = httpApiResponse;
        // Token and user id come from shared with empty-string defaults, so a request is still
        // sent when nothing is stored.
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        api.baseHttpRequest.addBodyParameter("userId", shared.getString("id", ""));
        // The dialog is shown before posting and cancelled in onFinished, which xUtils runs after
        // success, error or cancellation.
        progressDialog.show();
        x.http().post(api.baseHttpRequest, new Callback.CommonCallback<String>() {
            // Cancellation reports nothing to the caller; onFinished still closes the dialog.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException error = null;
                // Lost connectivity takes priority over the actual exception: the caller gets code
                // -1 and a fixed message whatever ex was.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    error = new HttpException(-1, "网络不可用,请检查网络");
                } else {
                    // An HttpException is passed on with its own code; any other throwable is
                    // wrapped with code -100 and its message.
                    if (ex instanceof HttpException) {
                        error = (HttpException) ex;
                        error.getCode();
                        error.getMessage();
                        error.getResult();
                    } else {
                        error = new HttpException(-100, ex.getMessage());
                    }
                }
                // The error is stored on api before Error is called because the callback receives
                // only api.
                api.httpException = error;
                // When mContext is finishing the callback is skipped and the error stays on api
                // alone.
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
            }

            @Override
            public void onFinished() {
                progressDialog.cancel();
            }

            @Override
            public void onSuccess(String result) {
                // An empty or null body produces neither callback, though onFinished still closes
                // the dialog.
                if (!TextUtils.isEmpty(result)) {

                    try {
                        api.response.fromJson(NBSJSONObjectInstrumentation.init(result));
                        // Only a reply with the base success flag set reaches OnHttpResponse; an
                        // unsuccessful reply or a JSONException produces no callback.
                        if (api.response.success) {
                            if (!mContext.isFinishing()) {
                                api.httpApiResponse.OnHttpResponse(api);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Fetches the invitation order list with sportCode as an extra body field, following the same
     * flow as getInvitationList; entries arrive in api.response.listEntities as
     * InvitationFieldEntity items.
     */
    public void getInvitationField(final HttpApiResponse httpApiResponse, String sportCode) {
        final InvitationFieldPostApi api = new InvitationFieldPostApi();
        api.httpApiResponse = httpApiResponse;
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        api.baseHttpRequest.addBodyParameter("userId", shared.getString("id", ""));
        api.baseHttpRequest.addBodyParameter("sportCode", sportCode);
        progressDialog.show();
        // ProgressCallback adds onWaiting, onStarted and onLoading hooks, all left empty here, so
        // the flow matches the CommonCallback used in getInvitationList.
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException error = null;
                // Error mapping is the same as in getInvitationList: -1 when offline, the original
                // HttpException when there is one, otherwise -100.
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    error = new HttpException(-1, "网络不可用,请检查网络");
                } else {
                    if (ex instanceof HttpException) {
                        error = (HttpException) ex;
                        error.getCode();
                        error.getMessage();
                        error.getResult();
                    } else {
                        error = new HttpException(-100, ex.getMessage());
                    }
                }
                api.httpException = error;
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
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

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {

                    try {
                        api.response.fromJson(NBSJSONObjectInstrumentation.init(result));
                        // As with the template list, a reply without the success flag ends with no
                        // call to the caller.
                        if (api.response.success) {
                            if (!mContext.isFinishing()) {
                                api.httpApiResponse.OnHttpResponse(api);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Asks the server to generate an invitation from a template, sending name, template id, time
     * and address as body fields; time goes out under the key inviteTime, and the result is read
     * from api.response.url.
     */
    public void makeInvitation(final HttpApiResponse httpApiResponse, String name, String invitationTemplateId, String time, String address) {
        final InvitationGreatePostApi api = new InvitationGreatePostApi();
        api.httpApiResponse = httpApiResponse;
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        api.baseHttpRequest.addBodyParameter("userId", shared.getString("id", ""));
        api.baseHttpRequest.addBodyParameter("name", name);
        api.baseHttpRequest.addBodyParameter("invitationTemplateId", invitationTemplateId);
        api.baseHttpRequest.addBodyParameter("inviteTime", time);
        api.baseHttpRequest.addBodyParameter("address", address);
        progressDialog.show();
        // Dialog and error handling are the same as in the two list requests.
        x.http().post(api.baseHttpRequest, new Callback.ProgressCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpException error = null;
                if (NetUtils.getNetWorkState(mContext) == NetUtils.NETWORK_NONE) {
                    error = new HttpException(-1, "网络不可用,请检查网络");
                } else {
                    if (ex instanceof HttpException) {
                        error = (HttpException) ex;
                        error.getCode();
                        error.getMessage();
                        error.getResult();
                    } else {
                        error = new HttpException(-100, ex.getMessage());
                    }
                }
                api.httpException = error;
                if (!mContext.isFinishing()) {
                    api.httpApiResponse.Error(api);
                }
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

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {

                    try {
                        api.response.fromJson(NBSJSONObjectInstrumentation.init(result));
                        // Unlike the list requests, success is not checked: any non-empty parsed
                        // reply reaches OnHttpResponse, so the caller must inspect
                        // api.response.success itself.
                        if (!mContext.isFinishing()) {
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A JSONException also reaches OnHttpResponse, leaving api.response with
                        // whatever fromJson set before it threw.
                        api.httpApiResponse.OnHttpResponse(api);
                    }
                }

            }
        });
    }
}

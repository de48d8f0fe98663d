/*
 * Sends the gem list and fragment-merge requests. Each public method fills the request fields of
 * its api, and then the private post attaches the callback and the login token before handing the
 * request to the base model.
 */
package com.obmefen.jyd.mine.model;

import android.content.Context;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.mine.entity.GemListApi;
import com.obmefen.jyd.mine.entity.GemUpdateApi;

/**
 * Model:能量宝石
 */
public class GemModel extends BaseModel {

    public GemModel(Context context) {
        super(context);
    }

    /** 我的宝石与碎片 */
    public void getGemList(HttpApiResponse httpApiResponse, String userId) {
        GemListApi api = new GemListApi();
        api.gemListRequest.id = userId;
        // Called after the request fields are assigned, the same order updateGem uses.
        api.gemListRequest.setRequest(api.baseHttpRequest);
        post(httpApiResponse, api, api.gemListResponse);
    }

    /** 碎片合成宝石 */
    public void updateGem(HttpApiResponse httpApiResponse, String userId, int gemFragmentId) {
        GemUpdateApi api = new GemUpdateApi();
        api.gemUpdateRequest.id = userId;
        // Identifies which fragment kind to merge.
        api.gemUpdateRequest.gemFragmentId = gemFragmentId;
        api.gemUpdateRequest.setRequest(api.baseHttpRequest);
        post(httpApiResponse, api, api.gemUpdateResponse);
    }

    /**
     * Overloads BaseModel's post; this one wires the callback and token and then calls the
     * three-argument version with true, where MessageModel passes false.
     */
    private void post(HttpApiResponse httpApiResponse, HttpApi api, BaseEntity response) {
        api.httpApiResponse = httpApiResponse;
        //token
        api.baseHttpRequest.addQueryStringParameter("token", shared.getString("TOKEN", ""));
        post(api, response, true);
    }
}

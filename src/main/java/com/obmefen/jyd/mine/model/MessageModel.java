/*
 * Sends the message requests: unread count, category list, one category's messages, and marking a
 * category read. Each public method adds only its own parameters, and then the private post adds
 * the stored user id and token as body parameters and hands the request on.
 */
package com.obmefen.jyd.mine.model;

import android.content.Context;

import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.comcon.model.BaseModel;
import com.obmefen.jyd.comcon.model.HttpApi;
import com.obmefen.jyd.comcon.model.HttpApiResponse;
import com.obmefen.jyd.mine.entity.MessageDetailApi;
import com.obmefen.jyd.mine.entity.MessageIsReadApi;
import com.obmefen.jyd.mine.entity.MessageListApi;
import com.obmefen.jyd.mine.entity.UnreadMsgApi;

/**
 * <p>我的消息</p>
 */
public class MessageModel extends BaseModel {

    public MessageModel(Context context) {
        super(context);
    }

    /** 未读消息数 */
    public void getUnreadMsg(HttpApiResponse httpApiResponse) {
        UnreadMsgApi api = new UnreadMsgApi();
        // No parameters of its own; post adds the user id and token.
        post(httpApiResponse, api, api.unreadMsgResponse);
    }

    /** 消息分类列表 */
    public void getMessageList(HttpApiResponse httpApiResponse) {
        MessageListApi api = new MessageListApi();
        post(httpApiResponse, api, api.messageListApiResponse);
    }

    /** 某一分类的消息 */
    public void getMessageDetail(HttpApiResponse httpApiResponse, String type) {
        MessageDetailApi api = new MessageDetailApi();
        // The category type goes in the request body.
        api.baseHttpRequest.addBodyParameter("type", type);
        post(httpApiResponse, api, api.messageDetailResponse);
    }

    /** 把某一分类的消息标为已读 */
    public void setMessageRead(HttpApiResponse httpApiResponse, String type) {
        MessageIsReadApi api = new MessageIsReadApi();
        api.baseHttpRequest.addBodyParameter("type", type);
        post(httpApiResponse, api, api.messageIsReadResponse);
    }

    /**
     * Unlike GemModel, the token goes in the body rather than the query, and the flag passed on is
     * false.
     */
    private void post(HttpApiResponse httpApiResponse, HttpApi api, BaseEntity response) {
        api.httpApiResponse = httpApiResponse;
        // Sends "" when no user id is stored.
        api.baseHttpRequest.addBodyParameter("userId", shared.getString("id", ""));
        api.baseHttpRequest.addBodyParameter("token", shared.getString("TOKEN", ""));
        post(api, response, false);
    }
}

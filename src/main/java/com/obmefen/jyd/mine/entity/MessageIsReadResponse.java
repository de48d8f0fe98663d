/*
 * Response entity that only runs BaseEntity's parsing and reads nothing from "data".
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:分类消息列表已读
 */

public class MessageIsReadResponse extends BaseEntity {
    public MessageIsReadResponse() {

    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
    }
}

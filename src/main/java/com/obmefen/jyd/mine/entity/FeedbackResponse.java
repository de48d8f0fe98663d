/*
 * Response entity that adds nothing to BaseEntity's parsing; the reply's "data" is not read here.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:意见反馈
 */
public class FeedbackResponse extends BaseEntity {
    public FeedbackResponse() {

    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);

    }
}

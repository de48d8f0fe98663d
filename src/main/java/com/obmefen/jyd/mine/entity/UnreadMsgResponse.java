/*
 * Stores the text of "data" as the unread count when the flag read here is true. A missing or
 * non-boolean flag counts as false and gives "0".
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreadMsgResponse extends BaseEntity {

    public String unreadNum;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        boolean success = jsonObject.optBoolean("sucess");
        if (success) {
            unreadNum = jsonObject.getString("data");
        } else {
            unreadNum = "0";
        }
    }
}

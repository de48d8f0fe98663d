/*
 * Keeps the reply's "data" object twice: as the JSONObject itself in userData and as a User that
 * Gson parses from its text.
 */
package com.obmefen.jyd.main.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.user.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGuessStatusResponse extends BaseEntity {

    public JSONObject userData;

    public User user;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        JSONObject object = jsonObject.optJSONObject("data");
        if (object != null){
            // userData refers to the same object as the parsed reply, not a copy, so a change to
            // one shows in the other.
            userData = object;
            String json = object.toString();
            Gson gson = new Gson();
            user = gson.fromJson(json,User.class);
        }
    }
}

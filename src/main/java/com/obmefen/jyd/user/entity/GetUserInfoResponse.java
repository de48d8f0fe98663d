/*
 * Parses a user-profile reply by drilling into data and then data.user, keeping each JSON level
 * and mapping the user object to a User via Gson.
 */
package com.obmefen.jyd.user.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoResponse extends BaseEntity {
    public int errorcode;
    public JSONObject dataJsonObject;
    public JSONObject userData;
    public User user;
    public String phone;
    public String userHead;
    public int type;
    public String nickName;
    public String realName;
    public String IDCard;
    public String sponsorTime;
    public int sex;
    public String balance;
    public String addlike;

    /**
     * After the base parse, a missing data or user object leaves the matching fields unchanged,
     * and this method does not assign the flat profile fields declared above.
     */
    @Override
    public void fromJson(JSONObject obj) throws JSONException {
        super.fromJson(obj);
        if (obj != null) {
            JSONObject data = obj.optJSONObject("data");
            if(data != null){
                dataJsonObject = data;
                JSONObject userObj = data.optJSONObject("user");
                if(userObj != null){
                    userData = userObj;
                    user = new Gson().fromJson(userObj.toString(), User.class);
                }

            }
        }
    }
}

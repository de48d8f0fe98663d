/*
 * Parses the reply to a user update. After the base entity reads its part, a "data" object, when
 * present, is kept as is in userData and also mapped to a User: it is turned back into a string
 * and read with Gson. Without "data", both fields keep their earlier values.
 */
package com.obmefen.jyd.user.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class UpdateUserInfoResponse extends BaseEntity {

    public JSONObject userData;
    public User user;

    @Override
    public void fromJson(JSONObject json) throws JSONException {

        super.fromJson(json);

        if (json != null) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                userData = data;
                String userJson = NBSJSONObjectInstrumentation.toString(data);

                Gson gson = new Gson();
                user = NBSGsonInstrumentation.fromJson(gson, userJson, User.class);
            }
        }
    }

}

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
                String myjson;
                if (data instanceof JSONObject) {
                    myjson = NBSJSONObjectInstrumentation.toString(data);
                } else {
                    myjson = data.toString();
                }

                Gson gson = new Gson();
                if (gson instanceof Gson) {
                    user = NBSGsonInstrumentation.fromJson(gson, myjson, User.class);
                } else {
                    user = gson.fromJson(myjson, User.class);
                }
            }
        }
    }

}

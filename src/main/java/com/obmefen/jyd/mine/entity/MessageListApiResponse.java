/*
 * Parses a message-group reply. After the base fields, each element of the "data" array becomes
 * one InformationDetail, which is appended to datalist in array order. A group with no message
 * yields a placeholder detail that carries only its type and name, with zeros and empty strings in
 * every other field.
 */
package com.obmefen.jyd.mine.entity;

import com.obmefen.jyd.comcon.model.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListApiResponse extends BaseEntity {

    /**
     * Nothing here clears this list, so repeated fromJson calls on one instance keep appending to
     * it.
     */
    public ArrayList<InformationDetail> datalist = new ArrayList();
    private InformationDetail informationDetail;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        String dataStr = jsonObject.getString("data");
        // On Android's org.json, a JSON null under "data" reads back as the text "null", so this
        // check skips getJSONArray, which would throw on it.
        if (!"null".equals(dataStr)) {
            JSONArray data = jsonObject.getJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject groupObj = data.optJSONObject(i);
                    // isNull is true both for an explicit JSON null and for an absent "message"
                    // key.
                    if (groupObj.isNull("message")) {
                        informationDetail = new InformationDetail(0, groupObj.getInt("type"), "", "", 0, 0, 0, groupObj.getString("name"));
                    } else {
                        JSONObject messageObj = groupObj.getJSONObject("message");
                        informationDetail = new InformationDetail(messageObj.getInt("id"), groupObj.getInt("type"), messageObj.getString("content"), messageObj.getString("description"), messageObj.getLong("createTime"), messageObj.getInt("userId"), messageObj.getInt("isRead"), groupObj.getString("name"));
                    }
                    datalist.add(informationDetail);
                }
            }
        }
    }

}

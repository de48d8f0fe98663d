/*
 * Turns the "data" array of a carousel reply into CarouselTopEntity objects after the base entity
 * has read the rest of the reply. Each element is written back to JSON text and then parsed with
 * Gson.
 */
package com.obmefen.jyd.main.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CarouselTopResponse extends BaseEntity {
    public ArrayList<CarouselTopEntity> carouselTopEntityArrayList;
    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // getJSONArray throws JSONException if "data" is missing or is not an array, so such a
        // reply ends parsing with an exception.
        JSONArray carouselJsonArray = jsonObject.getJSONArray("data");
        if (carouselJsonArray != null){
            arrayToList(carouselJsonArray);
        }
    }
    /**
     * 转型成列表
     * @param jsonArray
     * @return
     */
    private ArrayList<CarouselTopEntity> arrayToList(JSONArray jsonArray) throws JSONException {
        // A new list is made per call, so parsing again replaces the earlier result rather than
        // extending it.
        carouselTopEntityArrayList = new ArrayList<>();
        for (int i=0;i<jsonArray.length();i++){
            Gson gson = new Gson();
            String s = jsonArray.get(i).toString();
            CarouselTopEntity carouselTopEntity = NBSGsonInstrumentation.fromJson(gson, s, CarouselTopEntity.class);
            carouselTopEntityArrayList.add(carouselTopEntity);
        }
        return  carouselTopEntityArrayList;
    }
}

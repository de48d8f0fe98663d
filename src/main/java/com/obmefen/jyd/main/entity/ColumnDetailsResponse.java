/*
 * Reads a column details reply after the base entity's own parsing. The "data" object must hold a
 * "columnList" array and a "carouselList" array. These become ColumnDetailsEntity and
 * CarouselTopEntity lists, with Gson parsing one element at a time. Each helper both stores its
 * list in a field and returns it.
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
public class ColumnDetailsResponse extends BaseEntity {
    public ArrayList<ColumnDetailsEntity> columnDetailsEntityList;
    public ArrayList<CarouselTopEntity> carouselTopEntityArrayList;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // getJSONObject throws JSONException if "data" is missing or is not an object; the two
        // getJSONArray calls below behave the same way for their keys.
        JSONObject data = jsonObject.getJSONObject("data");
        if (data != null){
            JSONArray columnJsonArray = data.getJSONArray("columnList");
            // Assigned before carouselList is read, so if that key is missing the column list is
            // already filled while the carousel list keeps its old value.
            columnDetailsEntityList = arrayToList(columnJsonArray);

            JSONArray carouselJsonArray = data.getJSONArray("carouselList");
            carouselTopEntityArrayList = carouselArrayToList(carouselJsonArray);
        }
    }

    /**
     * 转型成列表
     *
     * @param jsonArray
     * @return
     */
    private ArrayList<ColumnDetailsEntity> arrayToList(JSONArray jsonArray) throws JSONException {
        // The helper sets the field and also returns that same list, so the assignment at the call
        // site stores the same list again.
        columnDetailsEntityList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Gson gson = new Gson();
            String s = jsonArray.get(i).toString();
            ColumnDetailsEntity columnDetailsEntity = NBSGsonInstrumentation.fromJson(gson, s, ColumnDetailsEntity.class);
            columnDetailsEntityList.add(columnDetailsEntity);
        }
        return columnDetailsEntityList;
    }


    /**
     * 转型成列表
     *
     * @param jsonArray
     * @return
     */
    private ArrayList<CarouselTopEntity> carouselArrayToList(JSONArray jsonArray) throws JSONException {
        // Each element is written back to JSON text and parsed by Gson into one CarouselTopEntity,
        // in the same way as the column entries.
        carouselTopEntityArrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Gson gson = new Gson();
            String s = jsonArray.get(i).toString();
            CarouselTopEntity carouselEntity = NBSGsonInstrumentation.fromJson(gson, s, CarouselTopEntity.class);
            carouselTopEntityArrayList.add(carouselEntity);
        }
        return carouselTopEntityArrayList;
    }
}

/*
 * Reads a column list reply. From the "data" object it builds a ColumnDataEntity list out of
 * "columnClassifyList" and a CarouselOneEntity list out of "carouselList". Gson parses each
 * element separately. The call sites drop the helpers' return values, because each helper stores
 * its list in a field itself.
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
public class ColumnListResponse extends BaseEntity {
    public ArrayList<ColumnDataEntity> columnDataEntityList;
    public ArrayList<CarouselOneEntity> carouselOneEntities;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);

        // getJSONObject, and the getJSONArray calls below, throw JSONException when their key is
        // missing or holds another type, and this ends the parse.
        JSONObject data = jsonObject.getJSONObject("data");
        if (data != null){
            JSONArray columnJsonArray = data.getJSONArray("columnClassifyList");
            // Runs first, so a missing carouselList leaves columnDataEntityList already updated
            // while carouselOneEntities keeps its old value.
            arrayToList(columnJsonArray);

            JSONArray carouselJsonArray = data.getJSONArray("carouselList");
            carouselToList(carouselJsonArray);

        }
    }

    /**
     * 转型成列表
     * @param jsonArray
     * @return
     */
    private ArrayList<ColumnDataEntity> arrayToList(JSONArray jsonArray) throws JSONException {
        columnDataEntityList = new ArrayList<>();
        for (int i=0;i<jsonArray.length();i++) {
            Gson gson = new Gson();
            String s = jsonArray.get(i).toString();
            ColumnDataEntity columnDataEntity = NBSGsonInstrumentation.fromJson(gson, s, ColumnDataEntity.class);
            columnDataEntityList.add(columnDataEntity);
        }
        return columnDataEntityList;
    }
    /**
     * 转型成列表
     * @param jsonArray
     * @return
     */
    private ArrayList<CarouselOneEntity> carouselToList(JSONArray jsonArray) throws JSONException {
        // A fresh list per call; each element is written back to JSON text and parsed by Gson into
        // one CarouselOneEntity.
        carouselOneEntities = new ArrayList<>();
        for (int i=0;i<jsonArray.length();i++) {
            Gson gson = new Gson();
            String s = jsonArray.get(i).toString();
            CarouselOneEntity carouselOneEntity = NBSGsonInstrumentation.fromJson(gson, s, CarouselOneEntity.class);
            carouselOneEntities.add(carouselOneEntity);
        }
        return carouselOneEntities;
    }
}

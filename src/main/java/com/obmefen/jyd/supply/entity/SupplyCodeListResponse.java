package com.obmefen.jyd.supply.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.obmefen.jyd.mine.entity.SupplyRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the list of supply exchange records from the "data" array.
 */
public class SupplyCodeListResponse extends BaseEntity {
    public ArrayList<SupplyRecord> supplyRecordList;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // "data" must be present, or getString throws JSONException.
        // A JSON null in "data" reads back as the text "null"; supplyRecordList then stays null,
        // not empty.
        if (!"null".equals(jsonObject.getString("data"))) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            supplyRecordList = new ArrayList<SupplyRecord>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Gson gson = new Gson();
                // Each element is turned back into text and parsed by Gson into a SupplyRecord.
                SupplyRecord supplyRecord = gson.fromJson(jsonArray.get(i).toString(), SupplyRecord.class);
                supplyRecordList.add(supplyRecord);
            }
        }
    }
}

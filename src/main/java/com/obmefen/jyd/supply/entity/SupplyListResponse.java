/*
 * Turns the reply's data object into a list of supply groups, one for each non-empty array among
 * staminaSupply, resourceSupply, equipmentSupply and supportSupply, in that order. Each group gets
 * a fixed display name, and arrayToList parses the array's items into Supply objects. A group
 * whose array is empty is left out, so the result holds zero to four groups.
 */
package com.obmefen.jyd.supply.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补给系统
 */

public class SupplyListResponse extends BaseEntity {
    public ArrayList<MySupply> mySupplyList;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // getJSONObject throws JSONException when data is missing, JSON null or not an object, and
        // the method then ends without setting mySupplyList.
        JSONObject object = jsonObject.getJSONObject("data");
        if (object != null) {
            ArrayList<MySupply> list = new ArrayList<MySupply>();

            // Each of the four keys must exist as an array, or getJSONArray throws and parsing
            // stops.
            JSONArray staminaSupply = object.getJSONArray("staminaSupply");
            if (staminaSupply != null) {
                MySupply mySupply = new MySupply();
                mySupply.setName("体能补给");
                mySupply.setSupplyArrayList(arrayToList(staminaSupply));
                // For example, two stamina items with the other three arrays empty give a list
                // holding one group of two Supply objects.
                if (mySupply.getSupplyArrayList().size() > 0) {
                    list.add(mySupply);
                }
            }
            JSONArray resourceSupply = object.getJSONArray("resourceSupply");
            if (resourceSupply != null) {
                MySupply mySupply = new MySupply();
                mySupply.setName("资源补给");
                mySupply.setSupplyArrayList(arrayToList(resourceSupply));
                if (mySupply.getSupplyArrayList().size() > 0) {
                    list.add(mySupply);
                }
            }
            JSONArray equipmentSupply = object.getJSONArray("equipmentSupply");
            if (equipmentSupply != null) {
                MySupply mySupply = new MySupply();
                mySupply.setName("装备补给");
                mySupply.setSupplyArrayList(arrayToList(equipmentSupply));
                if (mySupply.getSupplyArrayList().size() > 0) {
                    list.add(mySupply);
                }
            }
            JSONArray supportSupply = object.getJSONArray("supportSupply");
            if (supportSupply != null) {
                MySupply mySupply = new MySupply();
                mySupply.setName("应援补给");
                mySupply.setSupplyArrayList(arrayToList(supportSupply));
                if (mySupply.getSupplyArrayList().size() > 0) {
                    list.add(mySupply);
                }
            }
            // Set only after all four arrays parse, so a failure partway keeps the earlier value.
            this.mySupplyList = list;
        }
    }

    /**
     * Turns each element back into JSON text and hands it to Gson as a Supply, keeping array
     * order; an empty array gives an empty list.
     */
    private ArrayList<Supply> arrayToList(JSONArray jsonArray) throws JSONException {
        ArrayList<Supply> list = new ArrayList<Supply>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Gson gson = new Gson();
            Supply supply = gson.fromJson(jsonArray.get(i).toString(), Supply.class);
            list.add(supply);
        }
        return list;
    }
}

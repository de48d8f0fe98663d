/*
 * Turns the "data" array of an order-list reply into Order objects. The raw array text is kept in
 * jsonArrStr alongside the filtered orderList. fromJson creates a new list on each non-null reply,
 * then convertArrToList parses each element with Gson and keeps only orders with status "0", "2",
 * "4" or "6".
 */
package com.obmefen.jyd.mine.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class OrderListResponse extends BaseEntity {

    /**
     * Stays null until a reply with a non-null "data" is parsed, so check it before use.
     */
    public ArrayList<Order> orderList;
    public String jsonArrStr;
    public OrderListResponse() {

    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        String dataStr = jsonObject.getString("data");
        if (!"null".equals(dataStr)) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            jsonArrStr = jsonArray.toString();
            orderList = new ArrayList<>();
            convertArrToList(jsonArray);
        }
    }

    /**
     * An element that fails to parse is logged and skipped, so the remaining orders still load.
     * For example, elements with statuses "2", "1" and "6" give a list of two orders. A null
     * status matches none of the kept codes and is dropped.
     */
    private void convertArrToList(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            // /获取json对象
            try {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Gson gson = new Gson();
                Type type = new TypeToken<Order>() {

                }.getType();
                Order order = NBSGsonInstrumentation.fromJson(gson, jsonObj.toString(), type);
                //只保留状态码为0 2 4 6的订单
                String status = order.getStatus();
                if("0".equals(status)||"2".equals(status) ||"4".equals(status)||"6".equals(status)){
                    orderList.add(order);
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
    }
}

/*
 * Turns the data array of an address-list reply into a list of Address objects, mapping each
 * element through Gson after the base entity has parsed the shared fields.
 */
package com.obmefen.jyd.mine.entity;

import com.google.gson.Gson;
import com.obmefen.jyd.comcon.model.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class AddressListResponse extends BaseEntity {

    /**
     * Stays null when the reply has no data array; an empty array gives an empty list.
     */
    public ArrayList<Address> addressList;

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        if (jsonObject != null) {
            JSONArray addressArray = jsonObject.optJSONArray("data");
            if (addressArray != null) {
                addressList = new ArrayList<Address>();
                for(int i=0; i<addressArray.length(); i++){
                    JSONObject addressObj = addressArray.optJSONObject(i);
                    // A new Gson is built for each element; the NBS helpers wrap both the
                    // conversion of the element to text and its parsing into an Address.
                    Gson gson = new Gson();
                    Address address = NBSGsonInstrumentation.fromJson(gson,NBSJSONObjectInstrumentation.toString(addressObj),Address.class);
                    addressList.add(address);
                }
            }
        }
    }
}

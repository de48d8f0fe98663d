/*
 * Feeds the jdaddressselector address picker with provinces, cities and counties taken from the
 * bundled asset cities.json. That asset is read as one flat JSON array whose entries carry a
 * "level" of "1", "2" or "3", the codes "sheng", "di" and "code", and a "name". Each of the three
 * lookups reads and parses the whole file again on a new background thread, filters the entries,
 * and calls the receiver from that thread. County filtering also uses the province id saved by the
 * last provideCitiesWith call, so cities must be requested before counties. If reading or parsing
 * fails, the stack trace is printed and the receiver is never called.
 */
package com.obmefen.jyd.mine.activity;

import android.content.Context;
import android.util.Log;

import chihane.jdaddressselector.AddressProvider;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestAddressProvider implements AddressProvider {
    /**
     * The context is kept only to open assets from the worker threads.
     */
    public TestAddressProvider(Context context) {
        this.context = context;
    }

    @Override
    public void provideProvinces(final AddressReceiver<Province> addressReceiver) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The asset is read in full on each call. Nothing is cached between calls.
                    InputStream is = context.getAssets().open("cities.json");
                    InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                    BufferedReader br = new BufferedReader(isr);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    isr.close();
                    Log.e("TAG", "========" + sb.toString());
                    // The file must hold a top-level JSON array. Anything else throws, and the
                    // catch below swallows the error.
                    JSONArray jsonArray = NBSJSONArrayInstrumentation.init(sb.toString());

                    Province province;
                    JSONObject json;
                    List<Province> provinces = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {


                        json = jsonArray.getJSONObject(i);

                        // Level "1" entries are provinces. The id comes from "sheng", so
                        // "sheng":"11" gives id 11. One non-numeric code throws and aborts the
                        // whole list.
                        if ("1".equals(json.getString("level"))) {
                            Log.e("TAG", "========role:" + NBSJSONObjectInstrumentation.toString(json));
                            province = new Province();
                            province.id = Integer.parseInt(json.getString("sheng"));
                            province.name = json.getString("name");
                            provinces.add(province);
                        }

                    }
                    // The list is delivered on the worker thread, not the thread that called
                    // provideProvinces.
                    addressReceiver.send(provinces);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Written by provideCitiesWith and read by the county filter. It is shared across calls
     * without synchronization.
     */
    private int provinceId;
    private Context context;
    private int cityId;



    @Override
    public void provideCitiesWith(final int provinceId, final AddressReceiver<City> addressReceiver) {
        // Saved before the thread starts, so a later provideCountiesWith can match on the same
        // province.
        this.provinceId = provinceId;


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is = context.getAssets().open("cities.json");
                    InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                    BufferedReader br = new BufferedReader(isr);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    isr.close();
                    JSONArray jsonArray = NBSJSONArrayInstrumentation.init(sb.toString());

                    City city;
                    JSONObject json;
                    List<City> cities = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {


                        json = jsonArray.getJSONObject(i);

                        // Keeps level "2" entries from the requested province. For example,
                        // provinceId 11 selects cities with "sheng":"11", each using "di" as its
                        // id.
                        if ("2".equals(json.getString("level")) && provinceId == Integer.parseInt(json.getString("sheng"))) {
                            city = new City();
                            city.id = Integer.parseInt(json.getString("di"));
                            city.name = json.getString("name");
                            cities.add(city);
                        }

                    }


                    addressReceiver.send(cities);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public void provideCountiesWith(final int cityId, final AddressReceiver<County> addressReceiver) {
        this.cityId = cityId;



        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is = context.getAssets().open("cities.json");
                    InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                    BufferedReader br = new BufferedReader(isr);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    isr.close();
                    JSONArray jsonArray = NBSJSONArrayInstrumentation.init(sb.toString());

                    County county;
                    JSONObject json;
                    List<County> counties = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {


                        json = jsonArray.getJSONObject(i);

                        // Keeps level "3" entries whose "di" matches cityId and whose "sheng"
                        // matches the province saved from the last city lookup. The county id is
                        // parsed from "code".
                        if ("3".equals(json.getString("level")) && cityId == Integer.parseInt(json.getString("di")) && provinceId == Integer.parseInt(json.getString("sheng"))) {
                            county = new County();
                            county.id = Integer.parseInt(json.getString("code"));
                            county.name = json.getString("name");
                            counties.add(county);
                        }

                    }
                    addressReceiver.send(counties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public void provideStreetsWith(int countyId,AddressReceiver<Street> addressReceiver) {
        // Streets are not supplied. null is sent at once on the calling thread, with no worker
        // thread.
        addressReceiver.send(null);

    }
}

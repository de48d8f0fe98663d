/*
 * Gets one high-accuracy location fix through the AMap location client and hands it to a callback.
 * Each getLocation call builds a new client and option set and stores them in the static fields,
 * replacing earlier ones. It then starts locating and registers a listener that passes the result
 * on and tears that client down.
 */
package com.obmefen.jyd.comcon.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationUtils {
    public static AMapLocationClient mlocationClient = null;

    public static AMapLocationClientOption mLocationOption = null;

    public ILocationCallBack callBack;

    public interface ILocationCallBack {
        void location(AMapLocation aMapLocation);
    }

    public static void getLocation(Context context, final ILocationCallBack iLocationCallBack) {
        final AMapLocationClient client = mlocationClient = new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once-only mode with the cache disabled asks for a single fresh fix rather than a stream
        // or a cached position.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationCacheEnable(false);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();

        // The listener stops and destroys its own client, not whichever client the static field
        // holds when it fires.
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                iLocationCallBack.location(aMapLocation);
                client.stopLocation();
                client.onDestroy();
            }

        });
    }
}

// Stand-in for AMap's location fix: a plain android.location.Location taken from the device.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }
}

// Stand-in for chihane.jdaddressselector's selection callback.
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public interface OnAddressSelectedListener {
    /** Levels below the last one that had entries are null. */
    void onAddressSelected(Province province, City city, County county, Street street);
}

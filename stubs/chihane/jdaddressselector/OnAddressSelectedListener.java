// Stand-in for the JDAddressSelector library (chihane.jdaddressselector): told the address chosen in
// BottomDialog. Only what the app calls.
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public interface OnAddressSelectedListener {
    /** street is null when the data has no streets for the county (always, with the data shipped). */
    void onAddressSelected(Province province, City city, County county, Street street);
}

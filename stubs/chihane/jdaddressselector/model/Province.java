// Stand-in for the JDAddressSelector library (chihane.jdaddressselector.model): one province of an
// address. Only what the app calls.
package chihane.jdaddressselector.model;

public class Province {
    public int id;
    public String name;
}

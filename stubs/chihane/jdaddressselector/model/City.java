// Stand-in for the JDAddressSelector library (chihane.jdaddressselector.model): one city of an
// address. Only what the app calls.
package chihane.jdaddressselector.model;

public class City {
    public int id;
    public String name;
}

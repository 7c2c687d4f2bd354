// Stand-in for the JDAddressSelector library (chihane.jdaddressselector.model): one county of an
// address. Only what the app calls.
package chihane.jdaddressselector.model;

public class County {
    public int id;
    public String name;
}

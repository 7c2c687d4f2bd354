// Stand-in for the JDAddressSelector library (chihane.jdaddressselector.model): one street of an
// address. Only what the app calls.
package chihane.jdaddressselector.model;

public class Street {
    public int id;
    public String name;
}

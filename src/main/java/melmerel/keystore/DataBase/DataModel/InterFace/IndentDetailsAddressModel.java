/*
 * Read-only holder for an order's recipient name, phone and address; with getters only, the fields
 * stay null unless filled by reflection.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * The delivery address of an order.
 */
public class IndentDetailsAddressModel {

    private String name;
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}

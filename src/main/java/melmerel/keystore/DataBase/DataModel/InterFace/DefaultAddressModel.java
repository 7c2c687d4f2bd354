/*
 * Read-only view of one delivery address; with getters only, the fields stay null or 0 unless
 * filled by reflection.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

/**
 * A delivery address. defaultAddress is 0 for the default address, 1 otherwise.
 */
public class DefaultAddressModel {

    private int id;//地址ID
    private String name;//收货人
    private String phone;//联系电话
    private String address;//收货地址
    /**
     * Because 0 means the default address, an object whose value was never filled reads as the
     * default address.
     */
    private int defaultAddress;//是否默认地址

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getDefaultAddress() {
        return defaultAddress;
    }
}

/*
 * Wraps the address list reply read-only; each entry reuses DefaultAddressModel, and both fields
 * stay null until filled from outside.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * Reply of the address list: msg and the user's addresses in data.
 */
public class SelectAddressModel {

    private String msg;//"1" means success
    private List<DefaultAddressModel> data;

    public String getMsg() {
        return msg;
    }

    public List<DefaultAddressModel> getData() {
        return data;
    }
}

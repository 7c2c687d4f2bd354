/*
 * Exposes getters only, with no setters or constructor arguments, so both fields stay null unless
 * filled by reflection.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * Reply of the machine (or shop item) list: msg and the items in data.
 */
public class BuyMachineModel {

    private String msg;//"1" means success
    private List<BuyMachineListModel> data;

    public String getMsg() {
        return msg;
    }

    public List<BuyMachineListModel> getData() {
        return data;
    }
}

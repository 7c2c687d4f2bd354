/*
 * Read-only wrapper for the bill list; with no setter, data stays null unless filled by
 * reflection.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * Reply of the bill list; callers read only data.
 */
public class MyBillModel {

    private List<MyBillListModel> data;

    public List<MyBillListModel> getData() {
        return data;
    }
}

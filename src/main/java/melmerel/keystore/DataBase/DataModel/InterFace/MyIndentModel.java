/*
 * Wraps the order list reply read-only; with no setters, msg and data stay null until they are
 * filled from outside these methods.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * Reply of the order list: msg and the orders in data.
 */
public class MyIndentModel {

    private String msg;//"1" means success
    private List<MyIndentListModel> data;

    public String getMsg() {
        return msg;
    }

    public List<MyIndentListModel> getData() {
        return data;
    }
}

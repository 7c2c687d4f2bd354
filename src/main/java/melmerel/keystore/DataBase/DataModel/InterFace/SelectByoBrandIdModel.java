/*
 * Wraps the brand member level reply read-only; with no setters, msg and data stay null until
 * filled from outside these methods.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * Reply of the member levels of a brand: msg and the levels in data.
 */
public class SelectByoBrandIdModel {

    private String msg;//"1" means success
    private List<SelectByoBrandIdListModel> data;

    public String getMsg() {
        return msg;
    }

    public List<SelectByoBrandIdListModel> getData() {
        return data;
    }
}

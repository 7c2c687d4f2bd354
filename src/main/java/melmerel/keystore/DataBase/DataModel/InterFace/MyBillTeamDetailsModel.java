/*
 * Read-only holder for a team bill reply; with getters only, msg and data stay null unless filled
 * by reflection.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

/**
 * Reply of a team bill's details: msg and one row per member in data.
 */
public class MyBillTeamDetailsModel {

    private String msg;//"1" means success
    private List<MyBillTeamDetailsListModel> data;

    public String getMsg() {
        return msg;
    }

    public List<MyBillTeamDetailsListModel> getData() {
        return data;
    }
}

/*
 * Wraps the list of IncomeLevelListModel entries in the single field grade and returns the same
 * ArrayList that was set.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

/**
 * 收益分成等级
 */

public class IncomeLevelModel {
    private ArrayList<IncomeLevelListModel> grade;

    public void setGrade(ArrayList<IncomeLevelListModel> grade) {
        this.grade = grade;
    }

    public ArrayList<IncomeLevelListModel> getGrade() {
        return grade;
    }
}

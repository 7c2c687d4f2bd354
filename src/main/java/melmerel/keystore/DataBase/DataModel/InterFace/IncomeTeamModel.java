/*
 * Carries a team's monthly summary, two float volumes, an int upgrade value and a creation date
 * string, together with the list of IncomeTeamListModel entries. Every field is a plain stored
 * value with no derivation between them.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

public class IncomeTeamModel {

    private String createTime;//创建日期
    /**
     * Neither monthly float is computed from teamInfoList; both read 0.0 until set.
     */
    private float teamBillMonth;//团队交易量-本月
    private int upgrade;//升级任务
    private float teamTranMonth;//团队总交易量-本月
    /**
     * Starts null; getTeamInfoList returns that same list object, not a copy.
     */
    private ArrayList<IncomeTeamListModel> teamInfoList;//团队List

    public void setTeamBillMonth(float teamBillMonth) {
        this.teamBillMonth = teamBillMonth;
    }

    public void setUpgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTeamTranMonth(float teamTranMonth) {
        this.teamTranMonth = teamTranMonth;
    }

    public void setTeamInfoList(ArrayList<IncomeTeamListModel> teamInfoList) {
        this.teamInfoList = teamInfoList;
    }

    public float getTeamBillMonth() {
        return teamBillMonth;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public String getCreateTime() {
        return createTime;
    }

    public float getTeamTranMonth() {
        return teamTranMonth;
    }

    public ArrayList<IncomeTeamListModel> getTeamInfoList() {
        return teamInfoList;
    }
}

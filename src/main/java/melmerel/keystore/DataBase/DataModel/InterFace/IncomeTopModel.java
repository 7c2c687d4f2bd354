/*
 * Pairs a money string with the ranking list of IncomeTopListModel entries; money is stored as
 * given and is not summed from the ranking prices.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

/**
 * 我的收益 顶部总价
 */
public class IncomeTopModel {

    private String money;
    private ArrayList<IncomeTopListModel> ranking;

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRanking(ArrayList<IncomeTopListModel> ranking) {
        this.ranking = ranking;
    }

    public String getMoney() {
        return money;
    }

    public ArrayList<IncomeTopListModel> getRanking() {
        return ranking;
    }
}

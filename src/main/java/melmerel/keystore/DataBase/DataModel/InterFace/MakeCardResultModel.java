/*
 * Bundles two int counts with the list of MakeCardListModel entries; the counts are stored on
 * their own and are not derived from allCardBank.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

public class MakeCardResultModel {

    private int cardCountByTeam; //团队绑卡数量
    private int cardCountByPersonal; //个人绑卡数量
    /**
     * Starts null; the counts need not equal allCardBank.size(), so read them through their
     * getters instead of counting the list.
     */
    private List<MakeCardListModel> allCardBank; //绑卡列表

    public int getCardCountByTeam() {
        return cardCountByTeam;
    }

    public void setCardCountByTeam(int cardCountByTeam) {
        this.cardCountByTeam = cardCountByTeam;
    }

    public int getCardCountByPersonal() {
        return cardCountByPersonal;
    }

    public void setCardCountByPersonal(int cardCountByPersonal) {
        this.cardCountByPersonal = cardCountByPersonal;
    }

    public List<MakeCardListModel> getAllCardBank() {
        return allCardBank;
    }

    public void setAllCardBank(List<MakeCardListModel> allCardBank) {
        this.allCardBank = allCardBank;
    }
}

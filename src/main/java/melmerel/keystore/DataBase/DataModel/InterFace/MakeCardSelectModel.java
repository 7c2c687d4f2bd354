/*
 * Groups four lists that one response carries together: topic entries of MakeCardSelectThemeModel,
 * two lists of MakeCardSelectListModel items and a list of MakeCardListModel items. Each setter
 * stores the caller's list reference as is, and each getter returns that same object, so changing
 * a returned list changes this model's contents.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

public class MakeCardSelectModel {
    /**
     * No constructor or initializer assigns these fields, so each getter returns null until its
     * setter has run.
     */
    private List<MakeCardSelectThemeModel> allCardTopic ;
    private List<MakeCardSelectListModel> allCardTagInfo ;
    private List<MakeCardSelectListModel> allCardTag ;
    private List<MakeCardListModel> allCardBank ;

    public List<MakeCardSelectThemeModel> getAllCardTopic() {
        return allCardTopic;
    }

    public void setAllCardTopic(List<MakeCardSelectThemeModel> allCardTopic) {
        this.allCardTopic = allCardTopic;
    }

    public List<MakeCardSelectListModel> getAllCardTagInfo() {
        return allCardTagInfo;
    }

    public void setAllCardTagInfo(List<MakeCardSelectListModel> allCardTagInfo) {
        this.allCardTagInfo = allCardTagInfo;
    }

    public List<MakeCardSelectListModel> getAllCardTag() {
        return allCardTag;
    }

    public void setAllCardTag(List<MakeCardSelectListModel> allCardTag) {
        this.allCardTag = allCardTag;
    }

    public List<MakeCardListModel> getAllCardBank() {
        return allCardBank;
    }

    public void setAllCardBank(List<MakeCardListModel> allCardBank) {
        this.allCardBank = allCardBank;
    }


}

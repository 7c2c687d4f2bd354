/*
 * Pairs a single RecommendMakeCardListModel, kept as dynamic, with a list of the same type; the
 * setters keep the passed references, so later changes to that list show through getList.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

public class SelectInvitingLogoModel {
    private RecommendMakeCardListModel dynamic;
    private List<RecommendMakeCardListModel> list;

    public void setDynamic(RecommendMakeCardListModel dynamic) {
        this.dynamic = dynamic;
    }

    public void setList(List<RecommendMakeCardListModel> list) {
        this.list = list;
    }

    public RecommendMakeCardListModel getDynamic() {
        return dynamic;
    }

    public List<RecommendMakeCardListModel> getList() {
        return list;
    }
}

/*
 * Keeps one process-wide IncomeRuleModel, created eagerly when the class loads; every caller of
 * getInstance reads and replaces the same profitPosTypes list.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.ArrayList;

/**
 * 收益规则
 */
public class IncomeRuleModel {

    private static IncomeRuleModel instance = new IncomeRuleModel();

    private IncomeRuleModel(){

    }

    public static IncomeRuleModel getInstance(){
        return instance;
    }

    /**
     * Copies only the list reference out of the given model into this one; a null argument throws
     * NullPointerException.
     */
    public void setIncomeRuleModel(IncomeRuleModel mIncomeRuleModel) {
        profitPosTypes = mIncomeRuleModel.getProfitPosTypes();
    }

    private ArrayList<IncomeRuleListModel> profitPosTypes;

    public void setProfitPosTypes(ArrayList<IncomeRuleListModel> profitPosTypes) {
        this.profitPosTypes = profitPosTypes;
    }

    public ArrayList<IncomeRuleListModel> getProfitPosTypes() {
        return profitPosTypes;
    }
}

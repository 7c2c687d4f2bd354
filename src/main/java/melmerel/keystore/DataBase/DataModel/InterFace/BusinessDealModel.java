/*
 * Acts as one expandable group header in a two-level list. It extends AbstractExpandableItem typed
 * on BusinessDealListModel and reports item type 0 and nesting level 0, while its children report
 * type 1. Besides its own header data it keeps a transList of transaction rows.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/*
* 经营资料
* */
public class BusinessDealModel extends AbstractExpandableItem<BusinessDealListModel>implements MultiItemEntity {

    private int id;
    private int psamId;
    private String ascriptionName;
    private String ascriptionPhone;
    /**
     * setTransList only assigns this field and does not call addSubItem. The children the adapter
     * expands therefore come from the list inherited from AbstractExpandableItem, not from this
     * field.
     */
    private ArrayList<BusinessDealListModel> transList;
    private String money;


    public void setId(int id) {
        this.id = id;
    }

    public void setPsamId(int psamId) {
        this.psamId = psamId;
    }

    public void setAscriptionName(String ascriptionName) {
        this.ascriptionName = ascriptionName;
    }

    public void setAscriptionPhone(String ascriptionPhone) {
        this.ascriptionPhone = ascriptionPhone;
    }

    public void setTransList(ArrayList<BusinessDealListModel> transList) {
        this.transList = transList;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 marks this as a top-level group in the expandable list.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public int getPsamId() {
        return psamId;
    }

    public String getAscriptionName() {
        return ascriptionName;
    }

    public String getAscriptionPhone() {
        return ascriptionPhone;
    }

    public ArrayList<BusinessDealListModel> getTransList() {
        return transList;
    }

    public String getMoney() {
        return money;
    }


}

/*
 * Shows a two-level expandable list. Level 0 rows are BusinessDealModel summaries with name,
 * phone, amount and an arrow icon. Level 1 rows are BusinessDealListModel transactions under them.
 * addItemType ties each item type to its layout. The casts in convert hold only when an entity's
 * item type matches its class. Tapping a level-0 row expands or collapses its children through the
 * base adapter.
 */
package melmerel.keystore.Adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.BusinessDealListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.BusinessDealModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class BusinessDealsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = "BusinessDealsAdapter";

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public BusinessDealsAdapter(List<MultiItemEntity> data) {
        super(data);
        // Item type 0 uses the lv0 layout and type 1 the lv1 layout. An item type with no
        // registered layout has no layout here.
        addItemType(TYPE_LEVEL_0, R.layout.item_businessdeal_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_businessdeal_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final BusinessDealModel lv0 = (BusinessDealModel) item;
                // Null text fields are shown as empty strings. The arrow icon reflects the
                // expanded state at bind time.
                holder.setText(R.id.nametext, StringTool.isNotNull(lv0.getAscriptionName()) ? lv0.getAscriptionName() : "未实名")
                        .setText(R.id.phone_text, lv0.getAscriptionPhone() == null ? "" : lv0.getAscriptionPhone())
                        .setText(R.id.price, lv0.getMoney() == null ? "" : lv0.getMoney())
                        .setImageResource(R.id.iv, lv0.isExpanded() ? R.drawable.activity_busdeal_bnts_moreup : R.drawable.activity_busdeal_bnts_moredown);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because expanding or collapsing
                        // earlier rows shifts it after binding.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            // false turns off the change animation for this toggle.
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                BusinessDealListModel lv1 = (BusinessDealListModel) item;
                holder.setText(R.id.price, lv1.getTransactionPrice() == null ? "" : lv1.getTransactionPrice())
                    .setText(R.id.cardnum, lv1.getAccount() == null ? "" : lv1.getAccount())
                    .setText(R.id.timetext, lv1.getTransactionTime() == null ? "" : lv1.getTransactionTime());
                break;
        }
    }
}

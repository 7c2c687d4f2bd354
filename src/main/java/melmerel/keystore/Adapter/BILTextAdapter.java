/*
 * Shows one editable field per BusinessbuyInfoListModel, with the item's key as title and hint.
 * Edits are reported back through the updataEdit callback. Each bind stores the item id as the
 * EditText's tag. The TextSwitcher watcher reads that tag when text changes and hands the id and
 * the new text to the callback, so the owner of the callback holds the entered values.
 */
package melmerel.keystore.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.BusinessbuyInfoListModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class BILTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "BILTextAdapter";

    private Context mContext;

    private List<BusinessbuyInfoListModel> mBusinessbuyInfoListModel;

    private LayoutInflater mInflater;

    /**
     * Receives every text change as an item id and the full current text.
     */
    private updataEdit mUpdataEdit;

    public BILTextAdapter(Context context, List<BusinessbuyInfoListModel> businessbuyInfoListModel, updataEdit mUpdataEdit) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBusinessbuyInfoListModel = businessbuyInfoListModel;
        this.mUpdataEdit = mUpdataEdit;
    }

    @Override
    public int getItemCount() {
        return mBusinessbuyInfoListModel.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the stable id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so onCreateViewHolder always builds an ItemHolder, and the cast in
        // onBindViewHolder relies on that.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //进行RecyclerView创建条目视图
        RecyclerView.ViewHolder holder;
        View v = null;
        v = mInflater.inflate(R.layout.item_businessbuyinfo1, parent, false);
        holder = new ItemHolder(v);
        return holder;
    }

    /**
     * Holds the view holder rather than an id, so the id is read from the tag at change time and
     * follows whatever item the holder was last bound to.
     */
    class TextSwitcher implements TextWatcher {

        private ItemHolder mHolder;

        public TextSwitcher(ItemHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != s) {
                // The tag is turned back into an int through its string form: a tag of 42 becomes
                // "42" and then 42.
                mUpdataEdit.updataEdit(Integer.valueOf(mHolder.cnttext.getTag().toString()), s.toString());
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        //进行RecyclerView条目中数据绑定，一般setText等都要写在这个方法里面
        try {
            final BusinessbuyInfoListModel item = mBusinessbuyInfoListModel.get(position);
            ItemHolder holder = (ItemHolder) holder1;
            holder.cnttext.setHint("请输入" + item.getIsKey());
            holder.cnttext.addTextChangedListener(new TextSwitcher(holder));
            // The tag must be set on every bind, because the watcher takes the reported id from
            // it.
            holder.cnttext.setTag(Integer.valueOf(item.getId()));
            holder.cnttitle.setText(StringTool.isNotNull(item.getIsKey()) ? item.getIsKey() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the adapter's creator to collect the entered text per item id.
     */
    public interface updataEdit {
        void updataEdit(int id, String text);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public EditText cnttext;
        public TextView cnttitle;

        public ItemHolder(View itemView) {
            super(itemView);
            cnttext = itemView.findViewById(R.id.cnttext);
            cnttitle = itemView.findViewById(R.id.cnttitle);
        }
    }
}

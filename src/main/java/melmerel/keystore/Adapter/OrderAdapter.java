/*
 * Displays orders as one flat mixed list in display order: a header object, its content objects
 * and a footer object per order. getItemViewType chooses the row layout from the runtime class of
 * each element. onBindViewHolder fills the matching holder, turning the numeric order status into
 * a label in the header and a set of visible action buttons in the footer. Tappable views use this
 * adapter as their click listener and carry an action string in tag_first and usually an id in
 * tag_second. onClick passes the tapped view on to the listener given to setOnItemClickListener.
 */
package melmerel.keystore.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.MyIndentBotmnModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyIndentCntModel;
import melmerel.keystore.DataBase.DataModel.InterFace.MyIndentListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.widget.RecyclerExtras;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder, so the three
     * values must stay distinct.
     */
    private int ITEM_HEADER = 1;
    private int ITEM_CONTENT = 2;
    private int ITEM_FOOTER = 3;

    /**
     * Used to inflate each row layout and as the Glide context for product images.
     */
    private Context context;
    /**
     * The list reference from the constructor is kept rather than copied. Its elements must be
     * MyIndentListModel, MyIndentCntModel or MyIndentBotmnModel objects for the casts in
     * onBindViewHolder to hold.
     */
    private List<Object> data;
    private View headerView;

    public OrderAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for an unknown view type; getItemViewType returns only the three codes
        // above.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == ITEM_HEADER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_myindent_top, parent, false);
            holder = new MyViewHolderHeader(view);
        } else if (viewType == ITEM_CONTENT) {
            view = LayoutInflater.from(context).inflate(R.layout.item_myindent_cnt, parent, false);
            holder = new MyViewHolderContent(view);
        } else if (viewType == ITEM_FOOTER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_myindent_botmn, parent, false);
            holder = new MyViewHolderFooter(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class was fixed by getItemViewType for this same position, so each cast of
        // data.get(position) matches the class checked there.
        if (holder instanceof MyViewHolderHeader) {
            MyIndentListModel datas = (MyIndentListModel) data.get(position);

            // Status 0, 1 and 2 map to awaiting shipment, shipped and awaiting payment. Any other
            // value shows an empty label.
            String status = "";
            switch (datas.getStatus()) {
                case 0:
                    status = "待发货";
                    break;
                case 1:
                    status = "已发货";
                    break;
                case 2:
                    status = "待付款";
                    break;
            }

            ((MyViewHolderHeader) holder).indentnum.setText("订单编号:" + (datas.getOrderNumber() == null ? "" : datas.getOrderNumber()));
            ((MyViewHolderHeader) holder).indentstate.setText(status);
            ((MyViewHolderHeader) holder).indentstate.setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
        } else if (holder instanceof MyViewHolderContent) {
            // Missing remarks or price show empty text. The count gets a multiplication sign in
            // front, and the literal string "null" is shown as 0, so "null" gives "×0" and "3"
            // gives "×3".
            MyIndentCntModel datas = (MyIndentCntModel) data.get(position);
            ((MyViewHolderContent) holder).indentname.setText(datas.getRemarks() == null ? "" : datas.getRemarks());
            ((MyViewHolderContent) holder).indentprice.setText(datas.getRemarksTwo() == null ? "" : "￥" + datas.getRemarksTwo());
            ((MyViewHolderContent) holder).indentcntnum.setText(datas.getCount() == null ? "" : "×" + (datas.getCount().equals("null") ? "0" : (datas.getCount())));
            // remarksOne is the product image source. The details area is then tagged "body" with
            // the item's raw id, so a click handler can tell which item to open.
            Glide.with(context).load(datas.getRemarksOne()).into(((MyViewHolderContent) holder).indentimg);

            ((MyViewHolderContent) holder).indentdetails.setOnClickListener(this);
            ((MyViewHolderContent) holder).indentdetails.setTag(R.id.tag_first, "body");
            ((MyViewHolderContent) holder).indentdetails.setTag(R.id.tag_second,datas.getId());
        } else if (holder instanceof MyViewHolderFooter) {
            // The footer appends the integral only when it is above zero. Price 100 with integral
            // 50 shows "￥100+50" and the points label; integral 0 shows just "￥100".
            MyIndentBotmnModel datas = (MyIndentBotmnModel) data.get(position);

            ((MyViewHolderFooter) holder).indentcntnumtext.setText("共" + datas.getAllCount() + "台机器");
            ((MyViewHolderFooter) holder).indentcntprice.setText("总计:￥" + datas.getAllPrice() + (datas.getIntegral() > 0 ? ("+" + datas.getIntegral() + "积分") : ""));

            // Each case sets visibility on every action button it uses, because footer holders are
            // recycled between orders with different statuses. A status outside 0 to 2 leaves the
            // buttons as the recycled row had them.
            switch (datas.getStatus()) {
                // Awaiting shipment shows only the remind button, tagged with its action but with
                // no id.
                case 0:
                    ((MyViewHolderFooter) holder).remind.setVisibility(View.VISIBLE);
                    ((MyViewHolderFooter) holder).remind.setOnClickListener(this);
                    ((MyViewHolderFooter) holder).remind.setTag(R.id.tag_first,"remind");
                    ((MyViewHolderFooter) holder).enter.setVisibility(View.GONE);
                    ((MyViewHolderFooter) holder).gopay.setVisibility(View.GONE);
                    ((MyViewHolderFooter) holder).cancel.setVisibility(View.GONE);
                    break;
                // Shipped orders show only the enter button. It carries the order id as a String
                // and is tinted with the app colour through a SRC_ATOP filter on its background
                // drawable.
                case 1:
                    ((MyViewHolderFooter) holder).remind.setVisibility(View.GONE);
                    ((MyViewHolderFooter) holder).enter.setVisibility(View.VISIBLE);
                    ((MyViewHolderFooter) holder).enter.setOnClickListener(this);
                    ((MyViewHolderFooter) holder).enter.setTag(R.id.tag_first, "enter");
                    ((MyViewHolderFooter) holder).enter.setTag(R.id.tag_second,String.valueOf(datas.getId()));
                    ((MyViewHolderFooter) holder).enter.getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                    ((MyViewHolderFooter) holder).gopay.setVisibility(View.GONE);
                    ((MyViewHolderFooter) holder).cancel.setVisibility(View.GONE);
                    break;
                // Awaiting-payment orders show pay and cancel, each tagged with its action and the
                // order id as a String. Only the pay button gets the tint.
                case 2:
                    ((MyViewHolderFooter) holder).remind.setVisibility(View.GONE);
                    ((MyViewHolderFooter) holder).enter.setVisibility(View.GONE);
                    ((MyViewHolderFooter) holder).gopay.setVisibility(View.VISIBLE);
                    ((MyViewHolderFooter) holder).gopay.setOnClickListener(this);
                    ((MyViewHolderFooter) holder).gopay.setTag(R.id.tag_first,"gopay");
                    ((MyViewHolderFooter) holder).gopay.setTag(R.id.tag_second,String.valueOf(datas.getId()));
                    ((MyViewHolderFooter) holder).gopay.getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
                    ((MyViewHolderFooter) holder).cancel.setVisibility(View.VISIBLE);
                    ((MyViewHolderFooter) holder).cancel.setOnClickListener(this);
                    ((MyViewHolderFooter) holder).cancel.setTag(R.id.tag_first,"cancel");
                    ((MyViewHolderFooter) holder).cancel.setTag(R.id.tag_second,String.valueOf(datas.getId()));
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Elements of any other class fall back to the content type and are then cast to
        // MyIndentCntModel when bound.
        return data.get(position) instanceof MyIndentListModel ? ITEM_HEADER : data.get(position) instanceof MyIndentCntModel ? ITEM_CONTENT : data.get(position) instanceof MyIndentBotmnModel ? ITEM_FOOTER : ITEM_CONTENT;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, and a non-null headerView adds one to the count.
        int itemCount = data == null ? 0 : data.size();
        return headerView != null ? itemCount + 1 : itemCount;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Both callbacks are optional; taps are ignored while the matching listener is null.
     */
    private RecyclerExtras.OnItemClickListener mOnItemClickListener;
    private RecyclerExtras.OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemClickListener(RecyclerExtras.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(RecyclerExtras.OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getId();
        // The view itself carries the action and id in its tags set during binding, so handing
        // over the view is enough for the listener to act.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = (int) v.getId();
        if (mOnItemLongClickListener != null) {
            mOnItemLongClickListener.onItemLongClick(v, position);
        }
        // Returns true even with no listener, so a long press is always consumed and no normal
        // click follows it.
        return true;
    }

    /**
     * Looks up the product row's views once per inflated content layout, so binding does not
     * repeat findViewById.
     */
    class MyViewHolderContent extends RecyclerView.ViewHolder {
        private AppCompatImageView indentimg;
        private TextView indentname;
        private TextView indentprice;
        private TextView indentcntnum;
        private LinearLayout indentdetails;

        public MyViewHolderContent(View view) {
            super(view);
            indentimg = view.findViewById(R.id.indentimg);
            indentname = view.findViewById(R.id.indentname);
            indentprice = view.findViewById(R.id.indentprice);
            indentcntnum = view.findViewById(R.id.indentcntnum);
            indentdetails = view.findViewById(R.id.indentdetails);
        }
    }

    /**
     * Header row holding the order number and status label.
     */
    class MyViewHolderHeader extends RecyclerView.ViewHolder {
        private TextView indentnum;
        private TextView indentstate;

        public MyViewHolderHeader(View view) {
            super(view);
            indentnum = view.findViewById(R.id.indentnum);
            indentstate = view.findViewById(R.id.indentstate);
        }
    }

    /**
     * Footer row with the totals and the action buttons; which buttons show depends on the bound
     * order's status.
     */
    class MyViewHolderFooter extends RecyclerView.ViewHolder {
        private TextView indentcntnumtext;
        private TextView indentcntprice;
        private Button remind, changeadd, enter,gopay,cancel;

        public MyViewHolderFooter(View view) {
            super(view);
            indentcntnumtext = view.findViewById(R.id.indentcntnumtext);
            indentcntprice = view.findViewById(R.id.indentcntprice);
            remind = view.findViewById(R.id.remind);
            changeadd = view.findViewById(R.id.changeadd);
            enter = view.findViewById(R.id.enter);
            gopay = view.findViewById(R.id.gopay);
            cancel = view.findViewById(R.id.cancel);
        }
    }

}

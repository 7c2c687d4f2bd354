/*
 * Shows the machine catalogue as a two-column grid with plus and minus counters on each item, lets
 * the user filter it by text, and moves on to BuyMachineEnterActivity with the chosen quantities.
 * The adapter works directly on the presenter's list from getmBuyMachineListModel. Counter clicks
 * change selectNum on those same items through updataBuyMachinePostModel, which also recomputes
 * the total price, machine count and remaining free quota shown at the bottom. Results come in
 * through onLoadResult, onFreeResult and onDetailsResult. The allNumber total kept by
 * updataBuyMachinePostModel decides whether the pay button may proceed.
 */
package melmerel.keystore.UIActivity.BuyMachine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.Adapter.BuyMachineAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.BuyMachineListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.BuyMachine.BuyMachinePreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.ViewTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Other.LocWebActivity;

public class BuyMachineActivity extends BaseMVPActivity<BuyMachinePreseneter> implements IBuyMachineView {
    public static BuyMachineActivity instance = null;
    @BindView(R.id.buymachine_appliances)
    RecyclerView buyMachineAppliances;
    @BindView(R.id.searchbox)
    EditText searchBox;
    private PromptDialog promptDialog;
    private BuyMachineAdapter mAdapter;
    private BuyMachinePreseneter mPreseneter;
    /**
     * Holds the sum of selectNum over all items. It is rewritten on every counter change, and the
     * gopay click reads it.
     */
    private int allNumber;

    @Override
    protected BuyMachinePreseneter initPresent() {
        if (mPreseneter == null) {
            mPreseneter = new BuyMachinePreseneter(this, this);
        }
        return mPreseneter;
    }

    @Override
    public void onDetailsResult(String data, String title, String cnt, int code) {
        // On code 1 the loading prompt closes and the returned title and cnt are passed to
        // LocWebActivity. Any other code shows the message as an error.
        if (code == 1) {
            promptDialog.dismiss();
            Intent startIntent = new Intent(this, LocWebActivity.class);
            startIntent.putExtra("title", title);
            startIntent.putExtra("cnt", cnt);
            startActivity(startIntent);
        } else {
            promptDialog.showError(data);
        }
    }

    @Override
    public void onFreeResult(String data, int code) {
        if (code == 1) {
            // Only a positive free quota updates the freenum label, with the count wrapped in an
            // HTML font tag for colour. A zero quota leaves the label unchanged.
            if (basepresenter.getFreeCount() > 0) {
                TextView freenum = (TextView) findViewById(R.id.freenum);
                freenum.setText(Html.fromHtml("剩余领取<font color='#fdac39'>" + basepresenter.getFreeCount() + "</font>台"));
            }
        } else {
            promptDialog.showError(data);
        }
    }

    @Override
    public void onLoadResult(String data, int code) {
        // The adapter refreshes on both outcomes, so it always shows whatever list the presenter
        // now holds. The loading view is hidden either way.
        if (code == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
            promptDialog.showError(data);
        }
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_buymachine;
    }

    @Override
    protected void onPrepare() {
        // The adapter receives the presenter's list itself. Changes that the presenter or
        // updataBuyMachinePostModel make to its items therefore appear after notifyDataSetChanged.
        mAdapter = new BuyMachineAdapter(R.layout.item_buymachine, basepresenter.getmBuyMachineListModel());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Plus reads the displayed amount and adds the item's getCount step; for example,
                // 2 with a step of 2 becomes 4. The new amount is written to the label only when
                // updataBuyMachinePostModel accepts it, so codes 2 and 3 leave the old value.
                if (view.getId() == R.id.btnIncrease) {
                    View parentView = ViewTool.parents(view, R.id.ll_item);
                    if (parentView != null) {
                        TextView etAmount = (TextView) parentView.findViewById(R.id.etAmount);
                        // Integer.valueOf throws NumberFormatException if the label text is not a
                        // whole number.
                        int etAmountInt = Integer.valueOf(etAmount.getText().toString());
                        etAmountInt += basepresenter.getmBuyMachineListModel().get(position).getCount();
                        int updataState = updataBuyMachinePostModel(basepresenter.getmBuyMachineListModel().get(position).getId(), etAmountInt);
                        if (updataState == 2) {
                            promptDialog.showError("剩余价值不足");
                        } else if (updataState == 3) {
                            promptDialog.showError("每次最多只能选择五种机器");
                        } else {
                            etAmount.setText(String.valueOf(etAmountInt));
                        }
                    }
                } else if (view.getId() == R.id.btnDecrease) {
                    View parentView = ViewTool.parents(view, R.id.ll_item);
                    if (parentView != null) {
                        TextView etAmount = (TextView) parentView.findViewById(R.id.etAmount);
                        int etAmountInt = Integer.valueOf(etAmount.getText().toString());
                        // Minus subtracts the step and clamps at 0, so 1 with a step of 2 becomes
                        // 0. The label is set before the update, and the returned code is not
                        // checked.
                        etAmountInt -= basepresenter.getmBuyMachineListModel().get(position).getCount();
                        if (etAmountInt < 0) {
                            etAmountInt = 0;
                        }
                        etAmount.setText(String.valueOf(etAmountInt));
                        updataBuyMachinePostModel(basepresenter.getmBuyMachineListModel().get(position).getId(), etAmountInt);
                    }
                } else if (view.getId() == R.id.machineiconll) {
                    // Tapping the icon asks the presenter for details of the item's pos type. The
                    // loading prompt stays up until onDetailsResult runs.
                    promptDialog.showLoading("加载中...");
                    basepresenter.getSelectTypeDetails(String.valueOf(basepresenter.getmBuyMachineListModel().get(position).getPosTypeId()));
                }
            }
        });
        buyMachineAppliances.setAdapter(mAdapter);
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("title") != null) {
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(getIntent().getStringExtra("title"));
        }
        // The grid has two columns and scrolls vertically.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        buyMachineAppliances.setLayoutManager(mStaggeredGridLayoutManager);
        searchBox.addTextChangedListener(searchWatcher);
        promptDialog = new PromptDialog(this);
        // The prompt blocks touches while shown and has a loading duration of 50.
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(50);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        findViewById(R.id.gopay).setBackgroundColor(Color.parseColor(FinalStaticModel.appColor_0));
    }

    /**
     * 搜索监听
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Every change passes the whole current text of searchBox to the presenter, not just the
        // changed part. Exceptions are only printed.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                if (searchBox.getText() != null) {
                    basepresenter.searchTextWatcher(searchBox.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    @OnClick({R.id.returndescend, R.id.gopay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gopay:
                try {
                    // At least one machine must be chosen. With a nonzero free quota the chosen
                    // count may not exceed it: a quota of 3 with 4 machines shows the toast and
                    // stays here. Otherwise the full list is sent as a Parcelable list, together
                    // with a flag saying whether a free quota exists.
                    if (allNumber > 0) {
                        if (basepresenter.getFreeCount() != 0 && allNumber > basepresenter.getFreeCount()) {
                            Toast.makeText(this, "您目前只能免费领取" + basepresenter.getFreeCount() + "台", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        Intent startIntent = new Intent(this, BuyMachineEnterActivity.class);
                        startIntent.putParcelableArrayListExtra("machineList", basepresenter.getmBuyMachineListModel());
                        startIntent.putExtra("isfree", basepresenter.getFreeCount() > 0);
                        startActivity(startIntent);
                    } else {
                        Toast.makeText(this, "请先购买机器！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.returndescend:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 更新单项订单信息，以及限制规模
     *
     * @param id
     * @param num
     * @return 1 更新成功，2 剩余价值不足，3 已选满五种机器
     */
    private int updataBuyMachinePostModel(int id, int num) {
        // allNumber is rebuilt from scratch on each call. The loop counts the items that already
        // have a selectNum above 0 and finds the index of id. For every other item it totals the
        // count, price times quantity, and sort times quantity.
        allNumber = 0;
        int pos = 0;
        float needMoney = 0;
        int allFree = 0;
        int selectType = 0;
        for (int i = 0; i < basepresenter.getmBuyMachineListModel().size(); i++) {
            if (basepresenter.getmBuyMachineListModel().get(i).getSelectNum() > 0) {
                selectType++;
            }
            if (basepresenter.getmBuyMachineListModel().get(i).getId() == id) {
                pos = i;
            } else {
                allNumber += basepresenter.getmBuyMachineListModel().get(i).getSelectNum();
                // Prices are strings parsed with Float.valueOf. Sort times quantity is what gets
                // counted against the free quota.
                needMoney += Float.valueOf(basepresenter.getmBuyMachineListModel().get(i).getPrice()) * basepresenter.getmBuyMachineListModel().get(i).getSelectNum();
                allFree += basepresenter.getmBuyMachineListModel().get(i).getSort() * basepresenter.getmBuyMachineListModel().get(i).getSelectNum();
            }
        }
        // If five kinds are already chosen and the target is not one of them, the call rejects
        // before anything changes. allNumber then holds only the other items, which is still the
        // true total because the target's selectNum is 0.
        if (selectType == 5 && basepresenter.getmBuyMachineListModel().get(pos).getSelectNum() == 0) {
            return 3;
        }
        // The old quantity is kept so it can be restored if the new one exceeds the free quota.
        int tempSelectNum = basepresenter.getmBuyMachineListModel().get(pos).getSelectNum();
        basepresenter.getmBuyMachineListModel().get(pos).setSelectNum(num);
        allNumber += basepresenter.getmBuyMachineListModel().get(pos).getSelectNum();
        needMoney += Float.valueOf(basepresenter.getmBuyMachineListModel().get(pos).getPrice()) * basepresenter.getmBuyMachineListModel().get(pos).getSelectNum();
        allFree += basepresenter.getmBuyMachineListModel().get(pos).getSort() * basepresenter.getmBuyMachineListModel().get(pos).getSelectNum();
        TextView allprice = (TextView) findViewById(R.id.allprice);
        // The totals are written to the labels before the quota check, and the rejection branch
        // below rewrites them.
        allprice.setText("￥" + needMoney);
        TextView machinenum = (TextView) findViewById(R.id.machinenum);
        machinenum.setText(String.valueOf(allNumber));
        if (basepresenter.getFreeCount() > 0) {
            // Example: a quota of 3, other items using 2 (sort 1 × 2), and the target now at sort
            // 1 × 2 give allFree 4. Since 3 − 4 < 0, the old quantity is restored, count and price
            // are summed again over all items, and 2 is returned.
            if (basepresenter.getFreeCount() - allFree < 0) {
                allNumber = 0;
                needMoney = 0;
                for (int i = 0; i < basepresenter.getmBuyMachineListModel().size(); i++) {
                    if (basepresenter.getmBuyMachineListModel().get(i).getId() == id) {
                        basepresenter.getmBuyMachineListModel().get(i).setSelectNum(tempSelectNum);
                    }
                    allNumber += basepresenter.getmBuyMachineListModel().get(i).getSelectNum();
                    needMoney += Float.valueOf(basepresenter.getmBuyMachineListModel().get(i).getPrice()) * basepresenter.getmBuyMachineListModel().get(i).getSelectNum();
                }
                allprice.setText("￥" + needMoney);
                machinenum.setText(String.valueOf(allNumber));
                return 2;
            } else {
                // Within the quota, the label shows what is left; for example, a quota of 3 with
                // allFree 2 shows 1.
                TextView freenum = (TextView) findViewById(R.id.freenum);
                freenum.setText(Html.fromHtml("剩余领取<font color='#fdac39'>" + (basepresenter.getFreeCount() - allFree) + "</font>台"));
            }
        }
        return 1;
    }
}

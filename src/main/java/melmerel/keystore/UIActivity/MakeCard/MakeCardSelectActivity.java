/*
 * Lists card products filtered by bank, theme, a third "more" category and a search string, and
 * opens details for a tapped item. Each filter dialog is created on first use with options taken
 * from the presenter's select model, added to the bgfl frame, and reports back through the
 * matching select or cancel method. A selection stores its id in the presenter and calls
 * updataBankList, as does each change to the search box. Opening one filter closes any other
 * visible one, and a filter's header stays unclickable while its dialog is open. Load results
 * return through onLoadResult, which toggles an empty-state image.
 */
package melmerel.keystore.UIActivity.MakeCard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.MakeCardSelectBankListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.MakeCard.MakeCardSelectPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessBuyInfoView;
import melmerel.keystore.UIFragment.Dialog.DialogMakeCardBank;
import melmerel.keystore.UIFragment.Dialog.DialogMakeCardMore;
import melmerel.keystore.UIFragment.Dialog.DialogMakeCardTheme;
import melmerel.keystore.UIFragment.Dialog.IDialogMakeCardBank;
import melmerel.keystore.UIFragment.Dialog.IDialogMakeCardMore;
import melmerel.keystore.UIFragment.Dialog.IDialogMakeCardTheme;

public class MakeCardSelectActivity extends BaseMVPActivity<MakeCardSelectPreseneter> implements IBusinessBuyInfoView, IDialogMakeCardBank, IDialogMakeCardTheme, IDialogMakeCardMore {
    private MakeCardSelectPreseneter mPreseneter;
    private DialogMakeCardBank mDialogMakeCardBank;
    private DialogMakeCardTheme mDialogMakeCardTheme;
    private DialogMakeCardMore mDialogMakeCardMore;
    private MakeCardSelectBankAdapter mAdapter;

    /**
     * Each text change copies the whole box text into the presenter and reloads the list, so one
     * request follows every keystroke.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                // The text is checked for null, and any exception is printed and swallowed so that
                // typing never stops the screen.
                if (searchBox.getText() != null) {
                    basepresenter.setSearchStr(searchBox.getText().toString());
                    basepresenter.updataBankList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    @Override
    protected MakeCardSelectPreseneter initPresent() {
        // Creates the presenter once with this activity for both arguments, and returns the cached
        // instance afterwards.
        if (mPreseneter == null) {
            mPreseneter = new MakeCardSelectPreseneter(this, this);
        }
        return mPreseneter;
    }

    @Override
    public void promptDialogShowError(String str) {
        // Only refreshes the list; str itself is not displayed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdataLoadResult(String result, int code) {
        // Code 1 places result directly in the bank label; any other code shows it as a toast.
        if (code == 1) {
            ((TextView) findViewById(R.id.selectbanktext)).setText(result);
        } else {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadResult(String result, int code) {
        // Code 1 means items exist and hides the empty image, 2 means an empty list and shows it,
        // and 3 shows an error toast; every code, known or not, hides loading.
        if (code == 1) {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
        } else if (code == 2) {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        } else if (code == 3) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_makecardselect;
    }

    @Override
    protected void onPrepare() {

        // A bankId from MakeCardActivity's item tap presets the bank filter before initData runs.
        if (getIntent().getStringExtra("bankId") != null) {
            basepresenter.setSelectBankId(getIntent().getStringExtra("bankId"));
        }

        // The adapter wraps the presenter's list, so updataBankList results appear after
        // notifyDataSetChanged.
        mAdapter = new MakeCardSelectBankAdapter(R.layout.item_makecardselectbank, basepresenter.getmMakeCardSelectBankListModel());
        makecardSelectBankAppliances.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(MakeCardSelectActivity.this, MakecardDetailsActivity.class);
                // name, sbccId and scId are read from the tapped item of the same list that the
                // adapter shows.
                intent.putExtra("name", basepresenter.getmMakeCardSelectBankListModel().get(i).getName());
                intent.putExtra("sbccId", basepresenter.getmMakeCardSelectBankListModel().get(i).getStationBankCardChannelId());
                intent.putExtra("scId", basepresenter.getmMakeCardSelectBankListModel().get(i).getStationChannelId());
                startActivity(intent);
            }
        });
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        searchBox.addTextChangedListener(searchWatcher);

        // A single column, so each product takes a full-width row.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        makecardSelectBankAppliances.setLayoutManager(mStaggeredGridLayoutManager);
        makecardSelectBankAppliances.setNestedScrollingEnabled(false);//使recyclerview的滑动能够平滑

        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));

    }

    @Override
    public void selectBank(String id, String name) {
        // Stores the id, closes the dialog and restores the header, shows the chosen name, then
        // reloads with all current filters and search text.
        basepresenter.setSelectBankId(id);
        cancelSelectBank();
        ((TextView) findViewById(R.id.selectbanktext)).setText(name);
        basepresenter.updataBankList();
    }

    @Override
    public void cancelSelectBank() {
        // Re-enables the header disabled in onViewClicked and changes its label from the highlight
        // color back to dark gray; it requires the bank dialog to exist.
        mDialogMakeCardBank.AnimationGone();
        findViewById(R.id.selectbank).setClickable(true);
        ((TextView) findViewById(R.id.selectbanktext)).setTextColor(getResources().getColor(R.color.colorDarkGray));
    }

    @Override
    public void selectTheme(String id, String name) {
        // Same order as selectBank: store the id, close, relabel, reload.
        basepresenter.setSelectThemeId(id);
        cancelSelectTheme();
        ((TextView) findViewById(R.id.selectthemetext)).setText(name);
        basepresenter.updataBankList();
    }

    @Override
    public void cancelSelectTheme() {
        // Theme counterpart of cancelSelectBank; it requires the theme dialog to exist.
        mDialogMakeCardTheme.AnimationGone();
        findViewById(R.id.selecttheme).setClickable(true);
        ((TextView) findViewById(R.id.selectthemetext)).setTextColor(getResources().getColor(R.color.colorDarkGray));
    }

    @Override
    public void selectMore(String id, String name) {
        // Same order as selectBank, applied to the "more" filter.
        basepresenter.setSelectMoreId(id);
        cancelSelectMore();
        ((TextView) findViewById(R.id.selectmoretext)).setText(name);
        basepresenter.updataBankList();
    }

    @Override
    public void cancelSelectMore() {
        // "More" counterpart of cancelSelectBank; it requires that dialog to exist.
        mDialogMakeCardMore.AnimationGone();
        findViewById(R.id.selectmore).setClickable(true);
        ((TextView) findViewById(R.id.selectmoretext)).setTextColor(getResources().getColor(R.color.colorDarkGray));
    }

    /**
     * Binds each product row: name, a count with a 人 suffix, a commission line and an icon loaded
     * by Glide.
     */
    public class MakeCardSelectBankAdapter extends BaseQuickAdapter<MakeCardSelectBankListModel, BaseViewHolder> {

        public MakeCardSelectBankAdapter(int layoutResId, List<MakeCardSelectBankListModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MakeCardSelectBankListModel makeCardSelectBankListModel) {
            try {
                baseViewHolder.setText(R.id.nametext, makeCardSelectBankListModel.getName());

                // getRemarks is shown as the count; an empty value becomes "0人".
                baseViewHolder.setText(R.id.number, (StringTool.isNotNull(makeCardSelectBankListModel.getRemarks()) ? makeCardSelectBankListModel.getRemarks() : "0") + "人");

                // An empty getApplicationNumber leaves the price blank; otherwise Html.fromHtml
                // renders the amount in the embedded font color.
                baseViewHolder.setText(R.id.price, StringTool.isNotNull(makeCardSelectBankListModel.getApplicationNumber()) ? Html.fromHtml("信用卡佣金<font color='#FDAC39'>" + makeCardSelectBankListModel.getApplicationNumber() + "</font>元") : "");

                Glide.with(mContext).load(makeCardSelectBankListModel.getImgUrlPath()).into(((AppCompatImageView) baseViewHolder.getView(R.id.bankicon)));
            } catch (Exception e) {
                // Binding errors are printed and swallowed, so one bad item does not stop the
                // list.
                e.printStackTrace();
            }
        }
    }


    /**
     * Handles back and the three filter headers; each filter case follows the same steps.
     */
    @OnClick({R.id.returndescend, R.id.selectbank, R.id.selecttheme, R.id.selectmore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend:
                finish();
                break;
            case R.id.selectbank:
                // Disabling the header stops repeated taps from running this case while the dialog
                // is open; cancelSelectBank enables it again.
                findViewById(R.id.selectbank).setClickable(false);
                // Other visible filters are closed first, so only one dialog is shown at a time;
                // the null checks cover dialogs not yet created.
                if ((mDialogMakeCardTheme != null && mDialogMakeCardTheme.isVISIBLE())) {
                    cancelSelectTheme();
                }
                if ((mDialogMakeCardMore != null && mDialogMakeCardMore.isVISIBLE())) {
                    cancelSelectMore();
                }
                ((TextView) findViewById(R.id.selectbanktext)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
                if (mDialogMakeCardBank == null) {
                    // Bank options are read from the presenter's select model on the first tap;
                    // later taps only show the same dialog again.
                    mDialogMakeCardBank = new DialogMakeCardBank(this, this, basepresenter.getmMakeCardSelectModel().getAllCardBank());
                    ((FrameLayout) findViewById(R.id.bgfl)).addView(mDialogMakeCardBank);
                } else {
                    mDialogMakeCardBank.AnimationVisible();
                }
                break;
            case R.id.selecttheme:
                findViewById(R.id.selecttheme).setClickable(false);
                if ((mDialogMakeCardBank != null && mDialogMakeCardBank.isVISIBLE())) {
                    cancelSelectBank();
                }
                if ((mDialogMakeCardMore != null && mDialogMakeCardMore.isVISIBLE())) {
                    cancelSelectMore();
                }
                ((TextView) findViewById(R.id.selectthemetext)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
                if (mDialogMakeCardTheme == null) {
                    // Theme options come from getAllCardTopic on the first tap and are added to
                    // the same bgfl frame.
                    mDialogMakeCardTheme = new DialogMakeCardTheme(this, this, basepresenter.getmMakeCardSelectModel().getAllCardTopic());
                    ((FrameLayout) findViewById(R.id.bgfl)).addView(mDialogMakeCardTheme);
                } else {
                    mDialogMakeCardTheme.AnimationVisible();
                }
                break;
            case R.id.selectmore:
                findViewById(R.id.selectmore).setClickable(false);
                if ((mDialogMakeCardBank != null && mDialogMakeCardBank.isVISIBLE())) {
                    cancelSelectBank();
                }
                if ((mDialogMakeCardTheme != null && mDialogMakeCardTheme.isVISIBLE())) {
                    cancelSelectTheme();
                }
                ((TextView) findViewById(R.id.selectmoretext)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
                if (mDialogMakeCardMore == null) {
                    // Options for the "more" filter come from getAllCardTagInfo on the first tap.
                    mDialogMakeCardMore = new DialogMakeCardMore(this, this, basepresenter.getmMakeCardSelectModel().getAllCardTagInfo());
                    ((FrameLayout) findViewById(R.id.bgfl)).addView(mDialogMakeCardMore);
                } else {
                    mDialogMakeCardMore.AnimationVisible();
                }
                break;
        }
    }


    /**
     * Product list and search box, bound from the layout by ButterKnife.
     */
    @BindView(R.id.makecardselectbank_appliances)
    RecyclerView makecardSelectBankAppliances;
    @BindView(R.id.searchbox)
    EditText searchBox;

}

/*
 * Lists contacts held by the presenter and lets the user dial or edit each one, filter them by
 * typed text or by a role chosen from a drop-down, and call the contact shown in the header.
 * onPrepare builds the adapter over the presenter's list and starts loading. onLoadResult redraws
 * that list and fills the header from the JSON it receives, storing the phone that the call button
 * reads later. The role drop-down is a DialogFriendsTel view created once and reused. Its
 * callbacks, selectRole and cancelSelectMore, reset the trigger, and a choice also sets the role
 * filter and reloads.
 */
package melmerel.keystore.UIActivity.Home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import melmerel.keystore.Adapter.FriendsTelAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.FriendsTelListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.FriendsTelParentUserModel;
import melmerel.keystore.DataBase.DataModel.InterFace.SelectByoBrandIdListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Home.FriendsTelPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIFragment.Dialog.DialogFriendsTel;
import melmerel.keystore.UIFragment.Dialog.IDialogFriendsTel;

public class FriendsTelActivity extends BaseMVPActivity<FriendsTelPreseneter> implements IBusinessActivateView, IDialogFriendsTel {

    private FriendsTelPreseneter mPreseneter;
    @BindView(R.id.friendstel_appliances)
    RecyclerView friendsTelAppliances;
    private FriendsTelAdapter mAdapter;
    @BindView(R.id.searchbox)
    EditText searchBox;

    private DialogFriendsTel mDialogFriendsTel;

    @Override
    protected FriendsTelPreseneter initPresent() {
        // Created on the first call and reused afterwards.
        if (mPreseneter == null) {
            mPreseneter = new FriendsTelPreseneter(this, this);
        }
        return mPreseneter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_friendstel;
    }

    @Override
    protected void onPrepare() {

        // The third argument is true only when the reserveTwo extra is exactly team; a missing
        // extra gives false, because the literal is the receiver of equals.
        mAdapter = new FriendsTelAdapter(R.layout.item_friendstel, basepresenter.getmFriendsTelListModel(), "team".equals(getIntent().getStringExtra("reserveTwo")));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the call and edit child views are handled; clicks on other child views do
                // nothing.
                if (view.getId() == R.id.call) {
                    if (StringTool.isNotNull(basepresenter.getmFriendsTelListModel().get(position).getPhone())) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        Intent intentdial = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + basepresenter.getmFriendsTelListModel().get(position).getPhone());
                        intentdial.setData(data);
                        startActivity(intentdial);
                    } else {
                        Toast.makeText(FriendsTelActivity.this, "无可联系电话！", Toast.LENGTH_SHORT).show();
                    }

                } else if (view.getId() == R.id.edit) {
                    // FriendsTelEditActivity reads id with getIntExtra and a default of 0, so only
                    // an int extra reaches it as given.
                    Intent intent = new Intent(FriendsTelActivity.this, FriendsTelEditActivity.class);
                    intent.putExtra("id",basepresenter.getmFriendsTelListModel().get(position).getId());
                    intent.putExtra("name", basepresenter.getmFriendsTelListModel().get(position).getRealName());
                    intent.putExtra("phone", basepresenter.getmFriendsTelListModel().get(position).getPhone());
                    startActivity(intent);

                }
            }
        });

        friendsTelAppliances.setAdapter(mAdapter);
        // Started after the adapter is attached, because onLoadResult redraws through mAdapter.
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        // When the extra is absent, the title keeps the layout's own text.
        if (getIntent().getStringExtra("title") != null)
            ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        // searchWatcher is already set here, because field initializers run when the activity is
        // constructed.
        searchBox.addTextChangedListener(searchWatcher);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        friendsTelAppliances.setLayoutManager(linearLayoutManager);
        ((AppCompatImageView) findViewById(R.id.callteacher)).setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);
        // The call icon, this gradient and the header picture's background all take their colors
        // from FinalStaticModel, so changing those two values recolors the whole header.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        findViewById(R.id.teacherpic).getBackground().setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);

    }

    @Override
    public void onLoadResult(String Data, int loadcode) {
        // Codes 1 and 2 both carry the header user as JSON in Data, and 2 also shows the
        // empty-data image. Any other code shows Data as a toast. The loading view is hidden in
        // every case.
        if (loadcode == 1 || loadcode == 2) {
            mAdapter.notifyDataSetChanged();
            Gson gson = new Gson();
            // Gson returns null for null or empty Data, which skips the header update; malformed
            // JSON throws JsonSyntaxException here.
            FriendsTelParentUserModel mFriendsTelParentUserModel = gson.fromJson(Data, FriendsTelParentUserModel.class);
            if (mFriendsTelParentUserModel != null) {
                ((TextView) findViewById(R.id.teachername)).setText(StringTool.isNotNull(mFriendsTelParentUserModel.getRealName()) ? mFriendsTelParentUserModel.getRealName() : "未实名");
                // The presenter keeps this phone for the callteacher click.
                basepresenter.setTeacherPhone(mFriendsTelParentUserModel.getPhone());
                // The avatar URL comes from reserveTwo and is drawn cropped to a circle; with no
                // URL the head image keeps what it already showed.
                if (mFriendsTelParentUserModel.getReserveTwo() != null) {
                    Glide.with(this)
                            .load(mFriendsTelParentUserModel.getReserveTwo())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(((AppCompatImageView) findViewById(R.id.headimg)));
                }
            }
            if (loadcode == 1) {
                findViewById(R.id.nulldataimg).setVisibility(View.GONE);
            } else {
                findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(this, Data, Toast.LENGTH_SHORT).show();
        }

        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Sends the full current search text to the presenter on every change. Exceptions from the
     * filter are caught and printed, so typing does not crash the screen.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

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


    @OnClick({R.id.returndescend, R.id.selectll, R.id.callteacher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.callteacher:
                try {
                    // Dials only when the presenter has a phone; a null phone leaves the click
                    // with no effect.
                    if (basepresenter.getTeacherPhone() != null) {
                        Intent intentdial = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + basepresenter.getTeacherPhone());
                        intentdial.setData(data);
                        startActivity(intentdial);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.returndescend:
                finish();
                break;
            case R.id.selectll:
                setSeletList();
                break;
        }
    }


    @Override
    public void selectRole(int pos) {
        // Hides the drop-down and re-enables its trigger, undoing what setSeletList did.
        mDialogFriendsTel.AnimationGone();
        findViewById(R.id.selectll).setClickable(true);
        ((TextView) findViewById(R.id.triangle)).setText("▼");
        // Sets the role type from the chosen entry. A roleId is set only for a type 0 entry that
        // is not the all entry; for example, a type 0 entry with id 15 gives "15". Every other
        // choice clears it to an empty string before the list is reloaded.
        basepresenter.setSelectRole(basepresenter.getmSelectByoBrandIdListModel().get(pos).getType());
        if (basepresenter.getmSelectByoBrandIdListModel().get(pos).getType() == 0 && !basepresenter.getmSelectByoBrandIdListModel().get(pos).getRoleName().equals("全部")) {
            basepresenter.setRoleId(String.valueOf(basepresenter.getmSelectByoBrandIdListModel().get(pos).getId()));
        } else {
            basepresenter.setRoleId("");
        }

        ((TextView) findViewById(R.id.selectname)).setText(basepresenter.getmSelectByoBrandIdListModel().get(pos).getRoleName());
        // Asks the presenter to reload with the new role filter.
        basepresenter.getSelectAllByUserId();
    }

    @Override
    public void cancelSelectMore() {
        mDialogFriendsTel.AnimationGone();
        findViewById(R.id.selectll).setClickable(true);
        ((TextView) findViewById(R.id.triangle)).setText("▼");
    }

    /**
     * 设置弹框布局中的内容
     */
    private void setSeletList() {

        // The drop-down is built on the first open over the presenter's role list and added to the
        // selectmore frame; later opens only show it again.
        if (mDialogFriendsTel != null) {
            mDialogFriendsTel.AnimationVisible();
        } else {
            mDialogFriendsTel = new DialogFriendsTel(this, this, basepresenter.getmSelectByoBrandIdListModel());
            ((FrameLayout) findViewById(R.id.selectmore)).addView(mDialogFriendsTel);
        }
        // The trigger stays unclickable while the drop-down is open; selectRole and
        // cancelSelectMore turn it back on.
        findViewById(R.id.selectll).setClickable(false);
        ((TextView) findViewById(R.id.triangle)).setText("▲");


    }
}

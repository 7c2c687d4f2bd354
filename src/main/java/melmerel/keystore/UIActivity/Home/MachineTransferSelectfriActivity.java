/*
 * Friend picker opened for a result. onPrepare attaches an adapter to the presenter's friend list,
 * forwards every change in the search box to the presenter and starts the first load. The
 * presenter reports through onLoadResult and refreshAdapter, which redraw the rows and show the
 * empty image when the list is empty. A tap packs the chosen friend into the result intent and
 * closes the screen.
 */
package melmerel.keystore.UIActivity.Home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import melmerel.keystore.Adapter.MachineTransferSelectfriAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.MachineTransferSelectfriListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Home.MachineTransferSelectfriPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

/**
 * 选择好友 for a machine transfer: direct friends, searchable by name or phone. A tap returns
 * "name", "phone" and "friId" to MachineTransferActivity.
 */
public class MachineTransferSelectfriActivity extends BaseMVPActivity<MachineTransferSelectfriPreseneter> implements IBusinessActivateView {

    @BindView(R.id.selectfri_appliances)
    RecyclerView selectfriAppliances;
    @BindView(R.id.searchbox)
    EditText searchBox;

    private MachineTransferSelectfriAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_machinetransfer_selectfri;
    }

    @Override
    protected void initView() {
        selectfriAppliances.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @Override
    protected MachineTransferSelectfriPreseneter initPresent() {
        // A new presenter on each call; BaseMVPActivity calls this once, in onCreate.
        return new MachineTransferSelectfriPreseneter(this, this);
    }

    @Override
    protected void onPrepare() {
        // The adapter shows the presenter's list, so search results written into it appear after
        // refreshAdapter.
        mAdapter = new MachineTransferSelectfriAdapter(R.layout.item_machinetransfer_selectfri, basepresenter.getmMachineTransferSelectfriListModel());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MachineTransferSelectfriListModel fri = basepresenter.getmMachineTransferSelectfriListModel().get(position);
                Intent intent = new Intent();
                // A friend with no real name comes back as 未实名, so the caller always receives a
                // name.
                intent.putExtra("name", StringTool.isNotNull(fri.getRealName()) ? fri.getRealName() : "未实名");
                intent.putExtra("phone", fri.getPhone());
                // The id goes back as text through String.valueOf, so the receiver reads it as a
                // String extra.
                intent.putExtra("friId", String.valueOf(fri.getId()));
                // The result is set before finish so the calling screen's onActivityResult
                // receives it.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        selectfriAppliances.setAdapter(mAdapter);
        // Only afterTextChanged acts; TextWatcher requires the other two callbacks, which stay
        // empty.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed on every change, so outer spaces never reach the search, and
                // clearing the box passes an empty string.
                basepresenter.searchTextWatcher(s.toString().trim());
            }
        });
        // The first load starts after the watcher is added, so text typed before it arrives
        // already reaches the presenter.
        basepresenter.initData();
    }

    @Override
    public void onLoadResult(String result, int code) {
        // 1: the list arrived; 3: error message
        if (code == 1) {
            // Success goes through refreshAdapter so the empty image follows the list size.
            refreshAdapter();
        } else if (code == 3) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        // Codes other than 1 and 3 only hide the loading view.
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
        // The empty image is set from the list size at each refresh, so it shows whenever the
        // shared list is empty, including after a search that leaves it empty.
        findViewById(R.id.nulldataimg).setVisibility(basepresenter.getmMachineTransferSelectfriListModel().size() > 0 ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view) {
        finish();
    }
}

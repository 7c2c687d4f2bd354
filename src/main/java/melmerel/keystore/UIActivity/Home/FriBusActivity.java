/*
 * Shows a vertical list of entries from the presenter's popular-list model and opens each tapped
 * entry in a picture screen or a web screen. onPrepare builds FriBusAdapter over the presenter's
 * list, wires the row click and only then asks the presenter to load. Results come back through
 * onLoadResult or refreshAdapter, which redraw that same list and toggle the empty-data and
 * loading views. initView sets the list layout, the header title and the gradient header. The
 * return button closes the screen.
 */
package melmerel.keystore.UIActivity.Home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import melmerel.keystore.DataBase.DataModel.InterFace.SelectPopularListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.Home.FriBusPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;
import melmerel.keystore.UIActivity.Other.PicActivity;
import melmerel.keystore.UIActivity.Other.WebActivity;

public class FriBusActivity extends BaseMVPActivity<FriBusPreseneter> implements IBusinessActivateView {

    private FriBusPreseneter mPreseneter;

    @BindView(R.id.fribus_appliances)
    RecyclerView fribusAppliances;
    private FriBusAdapter mAdapter;

    @Override
    protected FriBusPreseneter initPresent() {
        if (mPreseneter == null) {
            mPreseneter = new FriBusPreseneter(this, this);
        }
        return mPreseneter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fribus;
    }

    @Override
    protected void onPrepare() {
        // The adapter keeps the list it is given, so new rows appear on notifyDataSetChanged only
        // when the presenter changes that same list.
        mAdapter = new FriBusAdapter(R.layout.item_businessbuy, basepresenter.getmSelectPopularListModel());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The target depends on the row's url. A url that passes StringTool.isNotNull and
                // contains jpg or png anywhere, such as one ending in .png, opens PicActivity. Any
                // other such url opens WebActivity with type 1. Otherwise WebActivity gets type 0
                // and the row's value in place of a url.
                if (StringTool.isNotNull(basepresenter.getmSelectPopularListModel().get(position).getUrl()) && (basepresenter.getmSelectPopularListModel().get(position).getUrl().indexOf("jpg") > -1 ||
                        basepresenter.getmSelectPopularListModel().get(position).getUrl().indexOf("png") > -1)) {
                    Intent intent = new Intent(FriBusActivity.this, PicActivity.class);
                    // Integer.valueOf on the tag's text turns the stored layout position back into
                    // a list index for the url and title.
                    intent.putExtra("url", basepresenter.getmSelectPopularListModel().get(Integer.valueOf(view.getTag(R.id.tag_second).toString())).getUrl());
                    intent.putExtra("title", basepresenter.getmSelectPopularListModel().get(Integer.valueOf(view.getTag(R.id.tag_second).toString())).getContent());
                    startActivity(intent);
                } else if (StringTool.isNotNull(basepresenter.getmSelectPopularListModel().get(position).getUrl())) {
                    Intent intent = new Intent(FriBusActivity.this, WebActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("url", basepresenter.getmSelectPopularListModel().get(position).getUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FriBusActivity.this, WebActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("url", basepresenter.getmSelectPopularListModel().get(position).getValue());
                    startActivity(intent);
                }
            }
        });
        fribusAppliances.setAdapter(mAdapter);
        // Loading starts only after mAdapter exists, because onLoadResult and refreshAdapter both
        // call it.
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fribusAppliances.setLayoutManager(linearLayoutManager);
        ((TextView) findViewById(R.id.title)).setText(StringTool.isNotNull(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "");
        // The header runs left to right from appColor_0 to appColor_1; Color.parseColor throws
        // IllegalArgumentException if either is not a valid color string.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @Override
    public void onLoadResult(String data, int loadcode) {
        // Code 1 redraws the list and hides the empty-data image, 2 redraws it and shows that
        // image, and 3 shows the text in data as a toast. Every code, including unknown ones,
        // hides the loading view.
        if (loadcode == 1) {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.GONE);
        } else if (loadcode == 2) {
            mAdapter.notifyDataSetChanged();
            findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
        } else if (loadcode == 3) {
            Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
        }
        findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Each row shows its content text in nametext, and its view is tagged with its layout
     * position.
     */
    public class FriBusAdapter extends BaseQuickAdapter<SelectPopularListModel, BaseViewHolder> {

        public FriBusAdapter(int layoutResId, List<SelectPopularListModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectPopularListModel item) {
            helper.setText(R.id.nametext, item.getContent());
            helper.itemView.setTag(R.id.tag_second, helper.getLayoutPosition()); // read back by the picture branch of the click

        }
    }


    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view) {
        finish();
    }

}

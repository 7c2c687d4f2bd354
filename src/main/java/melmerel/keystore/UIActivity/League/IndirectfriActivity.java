/*
 * Shows a searchable, pull-to-refresh, paged single-column list backed by an
 * IndirectfriPreseneter's list model. initView prepares the header, the counts from the intent,
 * search, refresh and layout. onPrepare creates the adapter and makes the first initData call. The
 * presenter reports through onLoadResult and refreshAdapter. The stopLoad flag is written by
 * onLoadResult and the search watcher and read by the delayed load-more task, and it controls
 * whether the page number advances.
 */
package melmerel.keystore.UIActivity.League;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import melmerel.keystore.Adapter.IndirectfriAdapter;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Presenter.League.IndirectfriPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;
import melmerel.keystore.UIActivity.Business.IBusinessActivateView;

public class IndirectfriActivity extends BaseMVPActivity<IndirectfriPreseneter> implements IBusinessActivateView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.indirectfri_appliances)
    RecyclerView indirectFriAppliances;

    @BindView(R.id.srl_appliances)
    SwipeRefreshLayout srlAppliances;

    @BindView(R.id.searchbox)
    EditText searchBox;

    private String allDirectFriNum;

    private String newDirectFriNum;

    private IndirectfriAdapter mAdapter;

    private IndirectfriPreseneter mPreseneter;

    private Handler mHandler = new Handler();

    /**
     * Becomes true after result code 4, or while search text is present. It becomes false again
     * only when the search box is emptied. While it is set, end-of-list requests do nothing.
     */
    private boolean stopLoad = false;

    @Override
    protected IndirectfriPreseneter initPresent() {

        if (mPreseneter == null){

            mPreseneter = new IndirectfriPreseneter(this,this);

        }

        return mPreseneter;
    }

    /**
     * Code 1 refreshes the list and hides the no-data image, and code 2 refreshes it and shows
     * that image. Code 3 toasts result, and code 4 closes load-more for good. Any other code
     * changes nothing but the loading panel, which is hidden on every call.
     */
    @Override
    public void onLoadResult(String result, int type) {
        switch (type){

            case 1:
                mAdapter.notifyDataSetChanged();
                IndirectfriActivity.this.findViewById(R.id.nulldataimg).setVisibility(View.GONE);
                break;

            case 2:

                mAdapter.notifyDataSetChanged();
                IndirectfriActivity.this.findViewById(R.id.nulldataimg).setVisibility(View.VISIBLE);
                break;
            case 4:
                stopLoad = true;
                mAdapter.loadMoreEnd();
                break;
            case 3:
                Toast.makeText(this,result,Toast.LENGTH_SHORT).show();
                break;
        }

        IndirectfriActivity.this.findViewById(R.id.loadingll).setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_indirectfri;
    }

    @Override
    protected void onPrepare() {

        // The adapter holds the presenter's model list itself, which is why updates only need
        // notifyDataSetChanged.
        mAdapter = new IndirectfriAdapter(R.layout.item_indirectfri,basepresenter.getmIndirectfriListModel());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a 1000 ms delay, if stopLoad is still false, it completes the footer,
                // raises the page by one (page 3 becomes 4) and reloads through initData. When
                // stopLoad is true the request is ignored.
                indirectFriAppliances.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!stopLoad){

                            mAdapter.loadMoreComplete();
                            basepresenter.setPage(basepresenter.getPage()+1);
                            basepresenter.initData();

                        }
                    }
                }, 1000L);
            }
        }, indirectFriAppliances);
        indirectFriAppliances.setAdapter(mAdapter);

        basepresenter.initData();
    }

    @Override
    protected void initView() {

        // Exceptions, such as a colour string that Color.parseColor cannot read, are printed. All
        // following setup in this block is then skipped.
        try {

            IndirectfriActivity.this.findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));

            // The watcher is attached before the count extras are read, so it stays attached even
            // if a later step throws.
            searchBox.addTextChangedListener(searchWatcher);

            allDirectFriNum = getIntent().getStringExtra("allfrinum");
            newDirectFriNum = getIntent().getStringExtra("newfrinum");

            // A label is written only for a present, non-empty extra. A missing extra leaves the
            // layout's text unchanged.
            if (allDirectFriNum != null && allDirectFriNum.length() > 0){

                TextView allFriNum = (TextView) IndirectfriActivity.this.findViewById(R.id.allfrinum);
                allFriNum.setText(allDirectFriNum);
            }


            if (newDirectFriNum != null && newDirectFriNum.length() > 0){

                TextView newdirectfrinum = (TextView) IndirectfriActivity.this.findViewById(R.id.newdirectfrinum);
                // The new count is placed between fixed text as the raw extra string.
                newdirectfrinum.setText("今日新增 " + newDirectFriNum + " 人");
            }

            /*Init swipe refresh*/
            srlAppliances.setOnRefreshListener(this);
            srlAppliances.setColorSchemeColors(Color.parseColor(FinalStaticModel.appColor_1),Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1),Color.parseColor(FinalStaticModel.appColor_0));

            /*Init Layout Style*/
            StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
            // A vertical staggered grid with one span lays the rows out as a single column.
            indirectFriAppliances.setLayoutManager(mStaggeredGridLayoutManager);
        } catch (Exception e) {


            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {

        // After 2000 ms the refresh task only stops the spinner, redraws the rows already held and
        // jumps to position 0. The presenter is not asked for new data.
        mHandler.postDelayed(mRefresh,2000);
    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View v){

        finish();
    }

    /*刷新任务*/
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {

            srlAppliances.setRefreshing(false);
            mAdapter.notifyDataSetChanged();
            indirectFriAppliances.scrollToPosition(0);
        }
    };

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {

                // The full current text goes to the presenter on each change. While text is
                // present, paging is ended so that search results are not followed by extra pages.
                // An empty box re-enables paging.
                if (searchBox.getText() != null){

                    basepresenter.searchTextWatcher(searchBox.getText().toString());

                    if (StringTool.isNotNull(searchBox.getText().toString())){

                        mAdapter.loadMoreEnd();
                        stopLoad = true;
                    }else{

                        mAdapter.loadMoreComplete();
                        stopLoad = false;
                    }
                }
            } catch (Exception e) {

                // Exceptions from the presenter's search are printed, and the paging flag keeps
                // its previous value.
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}

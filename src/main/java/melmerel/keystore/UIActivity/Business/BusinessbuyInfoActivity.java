/*
 * Builds an entry form for the item whose id and title arrive in the Intent. BILTextAdapter shows
 * text fields and reports edits through updataEdit, while BILPicAdapter shows one image slot per
 * picture row. Both write into the presenter's customer info list, matched by id. An image tap
 * stores the slot's tag and id in changeId and selectPicTag, opens PictureSelector, and
 * onActivityResult later uses those two fields to store the picked image as Base64 and show it in
 * that slot. Submit sends the collected values through the presenter, and onUpdataLoadResult
 * closes the screen on success.
 */
package melmerel.keystore.UIActivity.Business;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import melmerel.keystore.Adapter.BILTextAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.BusinessbuyInfoListModel;
import melmerel.keystore.DataBase.DataModel.InterFace.CustomerInfo;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.DataTool.Base64Util;
import melmerel.keystore.Presenter.Business.BusinessBuyInfoPreseneter;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.Base.BaseMVPActivity;

public class BusinessbuyInfoActivity extends BaseMVPActivity<BusinessBuyInfoPreseneter> implements IBusinessBuyInfoView, BILTextAdapter.updataEdit {

    private BILTextAdapter mBILTextAdapter;
    private BILPicAdapter mBILPicAdapter;
    private BusinessBuyInfoPreseneter mPreseneter;
    private PromptDialog promptDialog;

    /**
     * Creates the presenter once and returns the same instance on later calls.
     */
    @Override
    protected BusinessBuyInfoPreseneter initPresent() {
        if(mPreseneter==null){
            mPreseneter=new BusinessBuyInfoPreseneter(this,this);
        }
        return mPreseneter;
    }


    @Override
    public void promptDialogShowError(String msg) {
        promptDialog.showError(msg);
    }

    /**
     * On code 1 the loading dialog is dismissed and the submit button becomes visible. The picture
     * list is given an explicit height of one row per item at 100 dp each; at density 2.0 and
     * three items that is 3 × 200 = 600 px. Any other code shows result as an error.
     */
    @Override
    public void onLoadResult(String result, int code) {
        if(code==1){
            promptDialog.dismiss();
            this.findViewById(R.id.submit).setVisibility(View.VISIBLE);

            //获取分辨率
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            //获取RecyclerView布局
            ViewGroup.LayoutParams layoutParams = bbinfo2Appliances.getLayoutParams();
            int itemHeight = 100;
            itemHeight =  (int) (itemHeight  * metrics.density);
            //设置RecyclerView布局
            layoutParams.height = basepresenter.getmBILPicModel().size() * itemHeight;

            mBILTextAdapter.notifyDataSetChanged();
            mBILPicAdapter.notifyDataSetChanged();

        }else{
            promptDialog.showError(result);
        }
    }

    @Override
    public void onUpdataLoadResult(String result, int code) {
        // On code 1 the success message is shown just before finish() closes the screen; any other
        // code keeps the form open and shows result.
        if(code==1){
            promptDialog.showSuccess("提交成功!");
            finish();
        }else{
            promptDialog.showError(result);
        }
    }

    @Override
    protected int getLayout() {

        return R.layout.activity_businessbuy_info;
    }

    @Override
    protected void onPrepare() {
        // A missing id extra becomes 0 and a missing title becomes null; the header then shows
        // only the suffix.
        basepresenter.setBusId(getIntent().getIntExtra("id",0));
        basepresenter.setBusTitel(getIntent().getStringExtra("title"));

        ((TextView) this.findViewById(R.id.title)).setText((StringTool.isNotNull(basepresenter.getBusTitel())? basepresenter.getBusTitel():"")+"进件");
        // Passing this as the listener routes each text edit into updataEdit.
        mBILTextAdapter = new BILTextAdapter(this, basepresenter.getmBILTextModel(),this);
        bbinfo1Appliances.setAdapter(mBILTextAdapter);


        mBILPicAdapter = new BILPicAdapter(R.layout.item_businessbuyinfo2,basepresenter.getmBILPicModel());
        mBILPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tags the row's image view with "selectpic" plus its position; onActivityResult
                // later finds that view by the same tag.
                view.findViewById(R.id.selectpic).setTag("selectpic"+position);
                selectPicTag="selectpic"+position;
                // view is the clicked selectpicll, whose tag convert set to the item id, so the
                // tag's text must parse as an int or valueOf throws NumberFormatException.
                changeId=Integer.valueOf(view.getTag().toString());
                startPicSelect();
            }
        });
        bbinfo2Appliances.setAdapter(mBILPicAdapter);

        // The loading dialog stays up until onLoadResult dismisses it or replaces it with an
        // error.
        promptDialog.showLoading("加载中...");
        basepresenter.initData();
    }

    @Override
    protected void initView() {
        // promptDialog is created here, and onPrepare and every callback use it, so it must exist
        // before they run.
        promptDialog=new PromptDialog(this);

        promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(3000);

        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager( 1, StaggeredGridLayoutManager.VERTICAL);
        bbinfo1Appliances.setLayoutManager(mStaggeredGridLayoutManager);
        // Neither list handles nested scrolling itself; the picture list's height is set
        // explicitly in onLoadResult so every row fits.
        bbinfo1Appliances.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager mStaggeredGridLayoutManager2 = new StaggeredGridLayoutManager( 1, StaggeredGridLayoutManager.VERTICAL);
        bbinfo2Appliances.setLayoutManager(mStaggeredGridLayoutManager2);
        bbinfo2Appliances.setNestedScrollingEnabled(false);


        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @BindView(R.id.bbinfo1_appliances)
    RecyclerView bbinfo1Appliances;
    @BindView(R.id.bbinfo2_appliances)
    RecyclerView bbinfo2Appliances;

    @OnClick({R.id.returndescend,R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.returndescend:
                finish();
                break;
            case R.id.submit:
                // Submission runs in the presenter, and the outcome comes back through
                // onUpdataLoadResult.
                promptDialog.showLoading("正在提交,请稍等...");
                basepresenter.submitData();
                break;
        }
    }

    @Override
    public void updataEdit(int id, String sValue) {
        for(int i=0;i<basepresenter.getmCustomerListInfo().size();i++){
            if(basepresenter.getmCustomerListInfo().get(i).getId()==id){
                basepresenter.getmCustomerListInfo().get(i).setIsValue(sValue);
            }
        }
    }

    /**
     * Binds each picture row's caption and makes selectpicll clickable, carrying the item id as
     * its tag. Any exception while binding is only printed, so that row may be left partly bound.
     */
    public class BILPicAdapter extends BaseQuickAdapter<BusinessbuyInfoListModel, BaseViewHolder> {

        public BILPicAdapter(int layoutResId, List<BusinessbuyInfoListModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BusinessbuyInfoListModel item) {
            try {
                helper.setText(R.id.cnttitle, StringTool.isNotNull(item.getIsKey())? item.getIsKey():"");
                helper.addOnClickListener(R.id.selectpicll);
                helper.setTag(R.id.selectpicll,item.getId());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * changeId and selectPicTag are set by the image click and read by onActivityResult; a later
     * click overwrites them before any earlier result is handled.
     */
    private int changeId;
    private String selectPicTag;

    /**
     * 启动选择图片组件
     */
    private void startPicSelect() {
        // Opens a single-image gallery with the camera enabled and compression on, PNG output, and
        // the result returned under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(BusinessbuyInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .cropCompressQuality(10)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .compress(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Cancelled picks and other request codes are ignored; any exception in this handling
            // is printed and shown as a toast.
            if (resultCode ==  RESULT_OK) {
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList.size() > 0) {
                            // Only the first selected image is used, loaded from its compressed
                            // path, so that path must have been produced by the compress option
                            // set in startPicSelect.
                            Glide.with(BusinessbuyInfoActivity.this)
                                    .asBitmap()
                                    .load(selectList.get(0).getCompressPath())
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            for(int i=0;i<basepresenter.getmCustomerListInfo().size();i++){
                                                if(basepresenter.getmCustomerListInfo().get(i).getId()==changeId){
                                                    // The Base64 text of the image replaces the value of
                                                    // every entry whose id equals changeId.
                                                    basepresenter.getmCustomerListInfo().get(i).setIsValue(Base64Util.bitmapToBase64(resource));
                                                }
                                            }
                                            ((AppCompatImageView)(findViewById(R.id.bbinfo2_appliances).findViewWithTag(selectPicTag))).setImageBitmap(resource);
                                        }
                                    });
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

}

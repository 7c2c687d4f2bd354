/*
 * Shows a user's V level screen. The level list and current level arrive in the launching Intent;
 * initView reads them and styles the header, then initAdapter builds a horizontal level strip and
 * a vertical text list over the same list. initView must run before initAdapter, because the
 * adapters and the scroll position use the mIncomeLevelModel and userLevel that it sets. The
 * header then shows the current level number, the total count of levels and the amount needed for
 * the current level, which is found by matching each entry's app key to userLevel.
 */
package melmerel.keystore.UIActivity.Income;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import melmerel.keystore.Adapter.IncomeLevelAdapter;
import melmerel.keystore.Adapter.IncomeLevelTextAdapter;
import melmerel.keystore.DataBase.DataModel.InterFace.IncomeLevelListModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class IncomeLevelActivity extends AppCompatActivity {
    @BindView(R.id.incomelevel_appliances)
    RecyclerView incomeLevelAppliances;
    @BindView(R.id.incomeleveltext_appliances)
    RecyclerView incomeLevelTextAppliances;


    /**
     * Filled from the "levelList" Intent extra and null if that extra is missing, in which case
     * size() in initView throws and the catch only prints it.
     */
    private ArrayList<IncomeLevelListModel> mIncomeLevelModel;
    /**
     * Defaults to 1, both here and when the "userLevel" extra is absent.
     */
    private int userLevel=1;
    private IncomeLevelAdapter mLevelAdapter;
    private IncomeLevelTextAdapter mIncomeLevelTextAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_level);
        ButterKnife.bind(this);
        initView();
        initAdapter();
    }
    private void initAdapter(){
        mLevelAdapter=new IncomeLevelAdapter(R.layout.item_incomelevel,mIncomeLevelModel,userLevel);
        incomeLevelAppliances.setAdapter(mLevelAdapter);
        // Scrolls so the current level is not flush with the left edge. Level 5 gives 5-2=3, which
        // is above 0, so position 2. Level 2 gives 0, which is not above 0, so position 1. Level 1
        // gives position 0.
        incomeLevelAppliances.scrollToPosition(userLevel-2>0?userLevel-3:userLevel-1);


        mIncomeLevelTextAdapter=new IncomeLevelTextAdapter(R.layout.item_incomeleveltext,mIncomeLevelModel);
        incomeLevelTextAppliances.setAdapter(mIncomeLevelTextAdapter);



    }
    private void initView(){
        // Any failure in this block is caught and printed, and the rest of the header is left
        // unset. Such failures include a colour string Color.parseColor rejects, a null list, or a
        // non-numeric key or value.
        try{
            ((TextView) findViewById(R.id.levelneed)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
            findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] { Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
            findViewById(R.id.leftbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] { Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));

            mIncomeLevelModel=getIntent().getParcelableArrayListExtra("levelList");
            userLevel=getIntent().getIntExtra("userLevel",1);
            if (StringTool.isNotNull(getIntent().getStringExtra("levelremarks"))){
                findViewById(R.id.levelremarks).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.levelremarks)).setText(getIntent().getStringExtra("levelremarks"));
            }
            //集合设置 - 横排
            LinearLayoutManager managerLevel=new LinearLayoutManager(this);
            managerLevel.setOrientation(LinearLayoutManager.HORIZONTAL);
            incomeLevelAppliances.setLayoutManager(managerLevel);
            // A space of -1 pulls each item one pixel inward on both sides, so neighbouring level
            // items overlap slightly instead of being spaced apart.
            incomeLevelAppliances.addItemDecoration(new recyclerViewSpacesItemDecoration(-1));

            LinearLayoutManager managerLevelText=new LinearLayoutManager(this);
            managerLevelText.setOrientation(LinearLayoutManager.VERTICAL);
            incomeLevelTextAppliances.setLayoutManager(managerLevelText);


            TextView levelneed=(TextView)findViewById(R.id.levelneed);
            TextView alllevelnum=(TextView)findViewById(R.id.alllevelnum);
            TextView levelnum=(TextView)findViewById(R.id.levelnum);
            levelnum.setText(String.valueOf(userLevel));
            // Levels above 8 get a different badge background.
            if (userLevel>8){
                findViewById(R.id.levelnumll).setBackgroundResource(R.drawable.radiusbnt_full_blue);
            }

            alllevelnum.setText("用户V等级一共包括 "+mIncomeLevelModel.size()+" 个级别,如下所示");

            for (int i = 0; i <mIncomeLevelModel.size() ; i++) {
                // The entry whose app key equals userLevel is the current level. Keys and values
                // are parsed as integers, so a non-numeric one throws into the catch below.
                if (Integer.valueOf(mIncomeLevelModel.get(i).getAppKey())==userLevel){
                    // The last entry has no next level, so both texts say the top has been reached
                    // and levelneed is not written.
                    if (i==mIncomeLevelModel.size()-1){
                        ((TextView)findViewById(R.id.tips)).setText("你已经是最高等级");
                        ((TextView)findViewById(R.id.levelremarks)).setText("你已经是最高等级");
                        return;
                    }

                    if (i==0){
                        levelneed.setText(Integer.valueOf(mIncomeLevelModel.get(i).getValue())+"万");
                    }else{
                        // The amount shown is the step up from the previous level: values 10 at
                        // i-1 and 30 at i give "20万". The first entry shows its own value.
                        levelneed.setText(Integer.valueOf(mIncomeLevelModel.get(i).getValue())-Integer.valueOf(mIncomeLevelModel.get(i - 1).getValue())+"万");
                    }
                    // Stops at the first match; if no key matches, levelneed keeps the text it
                    // already had.
                    return;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View v){
        finish();
    }
    //自定义item之间的间隔
    public class recyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration{
        private int space;
        public recyclerViewSpacesItemDecoration(int space){
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the horizontal offsets are set; top and bottom are left untouched.
            outRect.left=space;
            outRect.right=space;
        }
    }
}

/*
 * Entry screen for card appointments. It paints the themed header and routes taps: back closes it,
 * godate opens DateMakeCardGodateActivity and join opens DateMakeCardJoinActivity. Both of those
 * open on top of this screen, so closing them returns here.
 */
package melmerel.keystore.UIActivity.MakeCard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;

/**
 * 约信用卡
 */
public class DateMakeCardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datemakecard);
        ButterKnife.bind(this);
        // The header gradient is built at runtime from the two theme colours in FinalStaticModel,
        // as on the other card screens.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    @OnClick({R.id.returndescend,R.id.godate,R.id.join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returndescend://返回
                finish();
                break;
            case R.id.godate://我约人
                startActivity(new Intent(this,DateMakeCardGodateActivity.class));
                break;
            case R.id.join://人约我
                startActivity(new Intent(this,DateMakeCardJoinActivity.class));
                break;
        }
    }
}

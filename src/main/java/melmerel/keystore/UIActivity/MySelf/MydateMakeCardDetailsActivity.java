/*
 * Shows the details screen for a card appointment. It paints the header gradient from the app
 * colours and closes when the return control is tapped.
 */
package melmerel.keystore.UIActivity.MySelf;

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
 * 预约办卡的详细信息
 * */
public class MydateMakeCardDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydate_makecard_details);
        ButterKnife.bind(this);

        // The gradient runs left to right from the first app colour to the second, as on the other
        // screens.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    //===============================按钮事件===================================
    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view){
        this.finish();
    }
}

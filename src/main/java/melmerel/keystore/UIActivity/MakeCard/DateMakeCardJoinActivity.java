/*
 * Shows the activity_datemakecard_join layout with the themed header gradient; its only action is
 * the back button, which finishes the screen. ButterKnife.bind attaches onReturnDescendClick to
 * the returndescend view.
 */
package melmerel.keystore.UIActivity.MakeCard;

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
 * 人约我
 */
public class DateMakeCardJoinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datemakecard_join);
        ButterKnife.bind(this);
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
    }

    /**
     * Not private because the binding class in this package calls it directly.
     */
    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view) {
        finish();
    }
}

/*
 * Shows only a title from the launching Intent under the app's gradient header, and the back view
 * finishes the screen.
 */
package melmerel.keystore.UIActivity.Other;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class WaitOpenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitopen);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        TextView titletext=findViewById(R.id.title);
        // When StringTool.isNotNull rejects the "title" extra, an empty string is shown instead,
        // so the label never receives the rejected value.
        titletext.setText(StringTool.isNotNull(getIntent().getStringExtra("title"))?getIntent().getStringExtra("title"): "");
        // The gradient uses the same FinalStaticModel colors as the other screens, and
        // StartPageActivity may have replaced them with colors from the server at startup.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
    }


    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view){
        finish();
    }
}

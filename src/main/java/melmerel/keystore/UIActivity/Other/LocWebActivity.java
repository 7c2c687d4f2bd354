/*
 * Displays a title and a rich-text body taken from the launching Intent under "title" and "cnt".
 * The header is tinted with the app's two-color gradient, and the back view finishes the screen.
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

import com.zzhoujay.richtext.RichText;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;

public class LocWebActivity extends AppCompatActivity {


    private String title,cnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locweb);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        title=getIntent().getStringExtra("title");
        cnt=getIntent().getStringExtra("cnt");
        TextView titletxt= findViewById(R.id.title);
        titletxt.setText(title);
        // The RichText cache directory is set before from() parses cnt and renders it into the
        // htmlcnt view.
        RichText.initCacheDir(this);
        RichText.from(cnt).into((TextView)findViewById(R.id.htmlcnt));

        // The gradient runs left to right from appColor_0 to appColor_1. Both must be strings that
        // Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
    }


    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view){
        finish();
    }



}

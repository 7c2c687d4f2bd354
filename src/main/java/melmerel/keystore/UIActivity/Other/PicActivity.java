/*
 * Shows one remote image under a title, both taken from the Intent under "url" and "title". Glide
 * decodes the image to a Bitmap and passes it to a custom target. That target sets the image on
 * the pic view and hides the loading layout, so the loading view stays until a load succeeds.
 */
package melmerel.keystore.UIActivity.Other;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;

public class PicActivity extends AppCompatActivity {

    private String picUrl;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        ButterKnife.bind(this);

        findViewById(R.id.headbg).setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor(FinalStaticModel.appColor_1)}));
        picUrl=getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");
        TextView picTitle=  findViewById(R.id.pictitle);
        // Titles longer than 8 characters are shortened to their first 6 plus "...". A
        // 10-character title shows 6 characters and the ellipsis, while an 8-character title is
        // shown whole.
        picTitle.setText(title.length()>8?title.substring(0,6)+"...":title);

        // The load starts only while the activity is not yet destroyed.
        if(!isDestroyed())
            Glide.with(this).asBitmap().load(picUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    ((AppCompatImageView)findViewById(R.id.pic)).setImageBitmap(resource);
                    // Only onResourceReady is overridden, so when a load fails, loadingll stays
                    // visible.
                    findViewById(R.id.loadingll).setVisibility(View.GONE);
                }
            });

    }

    @OnClick(R.id.returndescend)
    void onReturnDescendClick(View view){
        finish();
    }



    @Override
    public void onDestroy() {        super.onDestroy();        System.gc();        }



}

/*
 * A first-run guide screen. onCreate shows its layout and binds it with ButterKnife, and the go-in
 * handler only finishes, uncovering the screen started beneath it.
 */
package melmerel.keystore.UIActivity.Other;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import melmerel.keystore.R;

/**
 * 首次进入引导页: shown once per app version by StartPageActivity; "goin" closes it.
 * Its view binding is the hand-written FristInActivity_ViewBinding.
 */
public class FristInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fristin);
        ButterKnife.bind(this);
    }

    /**
     * This is the go-in click handler. The View parameter only gives it a click handler's shape.
     */
    public void onGoinClick(View view) {
        finish();
    }
}

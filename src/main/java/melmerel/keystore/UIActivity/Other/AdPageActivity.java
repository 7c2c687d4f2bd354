/*
 * Shows an optional ad image for a five-second countdown, then opens MainActivity and closes
 * itself. A Timer fires once per second, starting one second after onCreate. Each tick is posted
 * to the UI thread, lowers mTime, and either updates the countdown label or, at zero, cancels the
 * timer and navigates. Tapping the image or the skip view navigates at once, and onDestroy cancels
 * the timer so no tick runs after the screen is gone.
 */
package melmerel.keystore.UIActivity.Other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;

import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;
import melmerel.keystore.UIActivity.MainActivity;

public class AdPageActivity extends AppCompatActivity {

    /**
     * Seconds left. The ticks set it to 4, 3, 2 and 1, and the fifth tick, five seconds after
     * onCreate, reaches 0 and leaves.
     */
    private int mTime=5;
    private Timer mTimer=new Timer();
    TimerTask mTimerTask=new TimerTask() {
        @Override
        public void run() {
            // Timer runs tasks on its own background thread, so the work moves to the UI thread
            // before it touches mTime or any view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTime--;
                    if(mTime==0) {
                        mTimer.cancel();
                        startActivity(new Intent(AdPageActivity.this, MainActivity.class));
                        finish();
                    }
                    else {
                        TextView timetext=findViewById(R.id.timetext);
                        timetext.setText("跳过" + mTime + "秒");
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adpage);
        ButterKnife.bind(this);

        // With no ad URL passed, the image view keeps whatever the layout gives it, and only the
        // countdown runs.
        if(StringTool.isNotNull(getIntent().getStringExtra("adUrl"))){
            Glide.with(this).load(getIntent().getStringExtra("adUrl")).into((AppCompatImageView) findViewById(R.id.adbnt));
        }
        // A 1000 ms delay and a 1000 ms period give one tick per second.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }


    @OnClick({R.id.adbnt, R.id.clickbnt })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adbnt:
            case R.id.clickbnt:
                // The timer is cancelled before leaving so a pending tick cannot start
                // MainActivity a second time.
                mTimer.cancel();
                startActivity(new Intent(AdPageActivity.this, MainActivity.class));
                finish();
                break;
        }
    }

}

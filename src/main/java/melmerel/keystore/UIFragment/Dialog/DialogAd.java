/*
 * Shows advert images one at a time, each sliding up from one of its own heights below over 300
 * ms. srclength is the index of the current image. AnimationGone hides the panel and advances to
 * the next non-empty entry, showing it through AnimationVisibleAgain, while AnimationVisible
 * re-shows the current image without reloading it. Taps on the close button and the image go to
 * IDialogAd.
 */
package melmerel.keystore.UIFragment.Dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class DialogAd extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "DialogAd";
    protected Context mContext;
    protected View mView;
    private IDialogAd mIDialogAd;
    private List<String> src;
    private int srclength = 0;

    private TranslateAnimation mShowAction;

    public DialogAd(final Context context, final IDialogAd IDialogAd, List<String> src) {
        super(context);
        mContext = context;
        mView = inflate(getContext(), R.layout.dialog_ad, this);
        this.mIDialogAd = IDialogAd;
        this.src = src;
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.f, Animation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(300);
        // The first image is loaded from index 0, so src must hold at least one entry.
        Glide.with(mContext).load(src.get(srclength)).into((AppCompatImageView) mView.findViewById(R.id.adimg));

        findViewById(R.id.dialog_cnt).startAnimation(mShowAction);
        mView.findViewById(R.id.closebnt).setOnClickListener(this);
        mView.findViewById(R.id.adimg).setOnClickListener(this);
    }

    public void AnimationVisible() {
        findViewById(R.id.dialog_cnt).startAnimation(mShowAction);
        mView.setVisibility(View.VISIBLE);
    }

    public void AnimationVisibleAgain() {
        Glide.with(mContext).load(src.get(srclength)).into((AppCompatImageView) mView.findViewById(R.id.adimg));
        findViewById(R.id.dialog_cnt).startAnimation(mShowAction);
        mView.setVisibility(View.VISIBLE);
    }


    public void AnimationGone() {
        mView.setVisibility(View.GONE);//判断下一张是否存在
        // Steps srclength forward past entries that StringTool.isNotNull rejects and shows the
        // first usable one; for src = [a, "", c] starting at 0 it skips index 1 and shows c at
        // index 2. Once srclength is the last index the loop does not run and the panel stays
        // hidden.
        for (int i = srclength; i < src.size() - 1; i++) {
            srclength++;
            if (StringTool.isNotNull(src.get(srclength))) {
                AnimationVisibleAgain();
                break;
            }
        }
    }

    @Override
    public void onClick(View viewid) {
        switch (viewid.getId()) {
            case R.id.closebnt:
                mIDialogAd.closeAd();
                break;
            case R.id.adimg:
                mIDialogAd.goUrl();
                break;
        }
    }
}

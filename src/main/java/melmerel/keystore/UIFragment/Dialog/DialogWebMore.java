/*
 * Builds a bottom menu for a web page with open elsewhere, copy link, refresh and cancel buttons,
 * each mapped one to one onto an IDialogWebMore method. The panel slides up when it is built and
 * again on each AnimationVisible, while AnimationGone hides it with no animation.
 */
package melmerel.keystore.UIFragment.Dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import melmerel.keystore.R;

// h5 更多
public class DialogWebMore extends FrameLayout implements View.OnClickListener{
    protected Context mContext;
    protected View mView;
    private static final String TAG = "DialogWebMore";
    private TranslateAnimation mShowAction;

    private IDialogWebMore mIDialogWebMore;

    public DialogWebMore(Context context, final IDialogWebMore mIDialogWebMore) {
        super(context);
        this.mView = inflate(getContext(), R.layout.dialog_webmore, this);
        this.mIDialogWebMore = mIDialogWebMore;

        // X stays fixed while Y moves from one full own height down (1.0) back to its place (0.0),
        // so the panel rises from below itself over 300 ms.
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(300);
        findViewById(R.id.dialog_cnt).startAnimation(mShowAction);

        // All four buttons share this listener, and onClick tells them apart by id.
        mView.findViewById(R.id.openother).setOnClickListener(this);
        mView.findViewById(R.id.linkcopy).setOnClickListener(this);
        mView.findViewById(R.id.cancel).setOnClickListener(this);
        mView.findViewById(R.id.refresh).setOnClickListener(this);
    }

    public void AnimationVisible() {
        // Replays the slide before showing, so every reopening rises again.
        findViewById(R.id.dialog_cnt).startAnimation(mShowAction);
        mView.setVisibility(VISIBLE);
    }

    public void AnimationGone() {
        mView.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                mIDialogWebMore.cancel();
                break;
            case R.id.linkcopy:
                mIDialogWebMore.linkcopy();
                break;
            case R.id.openother:
                mIDialogWebMore.openother();
                break;
            case R.id.refresh:
                mIDialogWebMore.refresh();
                break;
            default:
                break;
        }
    }
}

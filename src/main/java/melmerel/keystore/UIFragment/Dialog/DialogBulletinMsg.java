/*
 * Displays a bulletin message in a panel that slides down from one of its own heights above over
 * 300 ms, both when built and on each AnimationVisible. Tapping the content container notifies
 * IDialogBulletinMsg.cancelView; that tap does not hide the panel, which stays until AnimationGone
 * is called.
 */
package melmerel.keystore.UIFragment.Dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import melmerel.keystore.R;

public class DialogBulletinMsg extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "DialogBulletinMsg";

    protected Context mContext;

    /**
     * Inflated during field initialization, before the constructor sets the message text; the
     * returned view is this FrameLayout, so its visibility governs the whole panel.
     */
    protected View mView = inflate(getContext(), R.layout.dialog_bulletinmsg, this);

    private IDialogBulletinMsg mIDialogBulletinMsg;
    private TranslateAnimation mShowAction;

    public DialogBulletinMsg(final Context context, final IDialogBulletinMsg IDialogBulletinMsg, String bulletinMsg) {
        super(context);
        this.mIDialogBulletinMsg = IDialogBulletinMsg;
        ((TextView) findViewById(R.id.bulletinmsg)).setText(bulletinMsg);

        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.f, Animation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(300);
        findViewById(R.id.dialog_cnt).startAnimation(mShowAction);
        mView.findViewById(R.id.dialog_cnt).setOnClickListener(this);

    }

    public void AnimationVisible() {
        findViewById(R.id.dialog_cnt).startAnimation(mShowAction);
        mView.setVisibility(View.VISIBLE);
    }

    public void AnimationGone() {
        mView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View viewid) {
        switch (viewid.getId()) {
            case R.id.dialog_cnt:
                mIDialogBulletinMsg.cancelView();
                break;
        }
    }

}

/*
 * A FrameLayout share sheet that inflates dialog_share and slides its content up from below. It
 * forwards each of its three buttons to IDialogShare: wechatfri to wechatShare, wechatloop to
 * loopShare and cancelshare to cancelShare. The host replays the entrance with AnimationVisible
 * and hides the sheet instantly with AnimationGone.
 */
package melmerel.keystore.UIFragment.Dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import melmerel.keystore.R;

/**
 * 分享弹出界面
 */
public class DialogShare extends FrameLayout implements View.OnClickListener{
    protected Context mContext;
    protected View mView ;
    private static final String TAG="DialogShare";

    private IDialogShare mIDialogShare;

    private TranslateAnimation mShowAction;


    public DialogShare(Context context, IDialogShare IDialogShare) {
        super(context);
        mView = inflate(getContext(), R.layout.dialog_share,this);
        mIDialogShare=IDialogShare;
        // The Y offset runs from +1 own-height to zero over 300 ms, so the sheet rises from below
        // its resting place.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(300);

        // The entrance plays once at construction. Later reveals reuse the same animation through
        // AnimationVisible.
        findViewById(R.id.dialog_cnt).startAnimation(mShowAction);

        mView.findViewById(R.id.wechatfri).setOnClickListener(this);
        mView.findViewById(R.id.wechatloop).setOnClickListener(this);
        mView.findViewById(R.id.cancelshare).setOnClickListener(this);

    }

    public void AnimationVisible(){
        findViewById(R.id.dialog_cnt).startAnimation(mShowAction);
        mView.setVisibility(View.VISIBLE);
    }

    public void AnimationGone(){
        mView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View viewid) {
        // Each registered button maps to exactly one callback. Unregistered ids fall to the empty
        // default.
        switch (viewid.getId()){
            case R.id.wechatfri:
                mIDialogShare.wechatShare();
                break;
            case R.id.wechatloop:
                mIDialogShare.loopShare();
                break;
            case R.id.cancelshare:
                mIDialogShare.cancelShare();
                break;
            default:break;
        }
    }
}

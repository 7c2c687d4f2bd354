/*
 * A FrameLayout pop-up that inflates dialog_newfunction and forwards its four buttons to
 * IDialogNewFunction: goLoan, goMakeCard, donotshow and closeNewFunciton. Its content card slides
 * up from below when it is built and on each AnimationVisible. The loan and card entry buttons can
 * be hidden at construction by the flags passed in.
 */
package melmerel.keystore.UIFragment.Dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import melmerel.keystore.R;

public class DialogNewFunction extends FrameLayout implements View.OnClickListener{
    protected Context mContext;
    protected View mView ;
    private static final String TAG="DialogNewFunction";

    private IDialogNewFunction mIDialogNewFunction;

    private TranslateAnimation mShowAction;


    /**
     * Both loan and makecard must be non-null because equals is called on them. The value "2"
     * hides the matching entry button; any other value leaves it shown.
     */
    public DialogNewFunction(Context context, IDialogNewFunction IDialogNewFunction,String loan,String makecard) {
        super(context);
        mView = inflate(getContext(), R.layout.dialog_newfunction,this);
        mIDialogNewFunction=IDialogNewFunction;
        // The Y offset starts one own-height below (+1) and moves to zero over 300 ms, so the card
        // rises into place.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(300);

        mView.findViewById(R.id.goloan).setOnClickListener(this);
        mView.findViewById(R.id.gomakecard).setOnClickListener(this);
        if (loan.equals("2")){
            mView.findViewById(R.id.goloan).setVisibility(GONE);
        }
        if (makecard.equals("2")){
            mView.findViewById(R.id.gomakecard).setVisibility(GONE);
        }

        findViewById(R.id.dialog_cnt).startAnimation(mShowAction);
        mView.findViewById(R.id.donotshow).setOnClickListener(this);
        mView.findViewById(R.id.closebnt).setOnClickListener(this);

    }

    public void AnimationVisible(){
        findViewById(R.id.dialog_cnt).startAnimation(mShowAction);
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding is immediate and has no exit animation.
     */
    public void AnimationGone(){
        mView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View viewid) {
        // There is no default case, so a click from any other view does nothing.
        switch (viewid.getId()){
            case R.id.goloan:
                mIDialogNewFunction.goLoan();
            break;
            case R.id.gomakecard:
                mIDialogNewFunction.goMakeCard();
            break;
            case R.id.donotshow:
                mIDialogNewFunction.donotshow();
                break;
            case R.id.closebnt:
                mIDialogNewFunction.closeNewFunciton();
                break;
        }
    }
}

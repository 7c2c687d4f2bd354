/*
 * Shows a coming-soon notice whose content pops in with a scale animation and reports its one
 * button to IDialogWaitOpen.iKonw. The caller shows and hides the view through AnimationVisible
 * and AnimationGone, and only showing replays the animation.
 */
package melmerel.keystore.UIFragment.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;

// 敬请期待
public class DialogWaitOpen extends FrameLayout implements View.OnClickListener{
    protected Context mContext;
    protected View mView;
    private ScaleAnimation scaleAnimation;
    private static final String TAG = "DialogVersion";

    private IDialogWaitOpen mIDialogWaitOpen;

    public DialogWaitOpen(Context context, final IDialogWaitOpen mIDialogWaitOpen) {
        super(context);
        this.mView = inflate(getContext(), R.layout.dialog_waitopen, this);
         this.mIDialogWaitOpen = mIDialogWaitOpen;

        // Scales dialog_cnt from 0 to full size around its own centre over 300 ms; it is kept in a
        // field so AnimationVisible can replay the same animation.
        scaleAnimation=new ScaleAnimation(0f,1f,0f,1f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(300);
        // Plays the pop-in once at construction, before any AnimationVisible call.
        findViewById(R.id.dialog_cnt).startAnimation(scaleAnimation);
        mView.findViewById(R.id.goupdata).setOnClickListener(this);

        mView.findViewById(R.id.headbg).setBackground(new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor( FinalStaticModel.appColor_1)}));
        ((Button)mView.findViewById(R.id.goupdata)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
    }

    public void AnimationVisible() {
        // Restarts the animation before making the view visible, so each reopening pops in again.
        findViewById(R.id.dialog_cnt).startAnimation(scaleAnimation);
        mView.setVisibility(VISIBLE);
    }

    public void AnimationGone() {
        // Hides at once with no exit animation.
        mView.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goupdata:
                mIDialogWaitOpen.iKonw();
                break;
            default:
                break;
        }
    }
}

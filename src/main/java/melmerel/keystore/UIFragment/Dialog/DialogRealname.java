/*
 * A FrameLayout prompt that inflates dialog_realname, shows the caller's title and styles its
 * header with the app colours from FinalStaticModel. goRealname is forwarded to
 * IDialogRealname.goRealname and closebnt to goClose. The content card grows from its centre at
 * construction and again on each AnimationVisible.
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
import android.widget.TextView;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;

public class DialogRealname extends FrameLayout implements View.OnClickListener{
    protected Context mContext;
    protected View mView ;
    private static final String TAG="DialogRealname";

    private IDialogRealname mIDialogRealname;

    private ScaleAnimation scaleAnimation;


    /**
     * FinalStaticModel.appColor_0 and appColor_1 must be strings that Color.parseColor accepts, or
     * construction throws.
     */
    public DialogRealname(Context context, IDialogRealname IDialogRealname,String title) {
        super(context);
        mView = inflate(getContext(), R.layout.dialog_realname,this);
        mIDialogRealname=IDialogRealname;
        // The header gets a left-to-right gradient from appColor_0 to appColor_1. The action
        // button's text uses appColor_0 so that it matches the start of the gradient.
        mView.findViewById(R.id.headbg).setBackground(new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0), Color.parseColor(FinalStaticModel.appColor_1)}));
        ((Button)mView.findViewById(R.id.gorealname)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));

        ((TextView)findViewById(R.id.title)).setText(title);

        // The card scales from 0 to full size on both axes around its centre (0.5, 0.5 of itself)
        // over 1000 ms.
        scaleAnimation = new ScaleAnimation(0, 1,0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);

        findViewById(R.id.dialog_cnt).startAnimation(scaleAnimation);

        mView.findViewById(R.id.gorealname).setOnClickListener(this);
        mView.findViewById(R.id.closebnt).setOnClickListener(this);

    }

    public void AnimationVisible(){
        findViewById(R.id.dialog_cnt).startAnimation(scaleAnimation);
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * The prompt is hidden at once with no reverse scale.
     */
    public void AnimationGone(){
        mView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View viewid) {
        // Only the two buttons registered in the constructor reach here. Any other id falls to the
        // empty default.
        switch (viewid.getId()){
            case R.id.gorealname:
                mIDialogRealname.goRealname();
                break;
            case R.id.closebnt:
                mIDialogRealname.goClose();
                break;
            default:break;
        }
    }
}

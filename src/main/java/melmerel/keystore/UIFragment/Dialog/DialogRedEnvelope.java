/*
 * A FrameLayout pop-up that inflates dialog_redenvelope, shows the caller's text in cnttext and
 * forwards taps to IDialogRedEnvelope. A tap on goupdata calls goTake and a tap on closebnt calls
 * goClose. It has no animation and no show or hide helpers of its own.
 */
package melmerel.keystore.UIFragment.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import melmerel.keystore.R;

public class DialogRedEnvelope extends FrameLayout implements View.OnClickListener{
    protected Context mContext;
    protected View mView ;
    private static final String TAG="DialogRedEnvelope";

    private IDialogRedEnvelope mIDialogRedEnvelope;

    public DialogRedEnvelope(Context context, IDialogRedEnvelope IDialogRedEnvelope,String CntText) {
        super(context);
        mView = inflate(getContext(), R.layout.dialog_redenvelope,this);
        mIDialogRedEnvelope=IDialogRedEnvelope;

        mView.findViewById(R.id.goupdata).setOnClickListener(this);
        mView.findViewById(R.id.closebnt).setOnClickListener(this);
        ((TextView)findViewById(R.id.cnttext)).setText(CntText);

    }



    @Override
    public void onClick(View viewid) {
        // Only goupdata and closebnt are registered, so the default branch is not reached from
        // this class's own listeners.
        switch (viewid.getId()){
            case R.id.goupdata:
                mIDialogRedEnvelope.goTake();
                break;
            case R.id.closebnt:
                mIDialogRedEnvelope.goClose();
                break;
            default:break;
        }
    }
}

/*
 * Builds an update prompt as a view, inflating its layout into itself and passing a tap on its
 * update button to the IDialogVersion callback given at construction.
 */
package melmerel.keystore.UIFragment.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;

// 检查最新版本
public class DialogVersion extends FrameLayout implements View.OnClickListener{
    protected Context mContext;
    protected View mView;
    private static final String TAG = "DialogVersion";

    private IDialogVersion mIDialogVersion;

    public DialogVersion(Context context, final IDialogVersion mIDialogVersion) {
        super(context);
        // Inflating with this as root attaches the layout to this FrameLayout and returns this, so
        // mView is the dialog itself.
        this.mView = inflate(getContext(), R.layout.dialog_version, this);
         this.mIDialogVersion = mIDialogVersion;
        mView.findViewById(R.id.goupdata).setOnClickListener(this);

        // The header gets a left-to-right gradient between the two theme colors; Color.parseColor
        // throws if either string is not a valid color.
        mView.findViewById(R.id.headbg).setBackground(new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(FinalStaticModel.appColor_0),Color.parseColor( FinalStaticModel.appColor_1)}));
        ((Button)mView.findViewById(R.id.goupdata)).setTextColor(Color.parseColor(FinalStaticModel.appColor_0));
    }

    @Override
    public void onClick(View view) {
        // Only the update button is registered, so any other id falls through unhandled.
        switch (view.getId()) {
            case R.id.goupdata:
                mIDialogVersion.goUpdataVersion();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows an activation panel for one POS brand record: a QR code built from its remarks, name and
 * phone in editable fields, POS name and reserve text, and an optional verification-code row. The
 * constructor fills the views once and plays a scale-in. AnimationVisible refills them from
 * another record and shows the panel again. AnimationGone only hides it. The activate button and
 * verification image are forwarded to IDialogActivate, but the close button just hides the panel
 * without telling the callback.
 */
package melmerel.keystore.UIFragment.Dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitmapUtils;

import melmerel.keystore.DataBase.DataModel.InterFace.PosBrandSelectByposIdModel;
import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.R;
import melmerel.keystore.Tool.StringTool;

public class DialogActivate extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "DialogActivate";

    protected Context mContext;

    /**
     * Field initializers run right after super(context), so the layout is attached before the
     * constructor looks up any child. Because inflate attaches to this, the returned view is this
     * FrameLayout itself, so mView's visibility is the whole panel's.
     */
    protected View mView = inflate(getContext(), R.layout.dialog_activate, this);

    private IDialogActivate mIDialogActivate;
    private ScaleAnimation scaleAnimation;

    public DialogActivate(final Context context, final IDialogActivate IDialogActivate, PosBrandSelectByposIdModel PosBrandSelectByposIdModel) {
        super(context);
        this.mIDialogActivate = IDialogActivate;
        // Grows the content from zero to full size around its own centre (pivot 0.5, 0.5) over 300
        // ms; kept in a field so AnimationVisible can replay it.
        scaleAnimation = new ScaleAnimation(0f, 1.f, 0f, 1.f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        findViewById(R.id.dialog_cnt).startAnimation(scaleAnimation);
        mView.findViewById(R.id.goactivate).setOnClickListener(this);
        mView.findViewById(R.id.closebnt).setOnClickListener(this);
        mView.findViewById(R.id.verificationcodeimg).setOnClickListener(this);
        // Tints the activate button with the app colour; Color.parseColor throws
        // IllegalArgumentException unless appColor_0 is a valid colour string such as #RRGGBB.
        mView.findViewById(R.id.goactivate).getBackground()
                .setColorFilter(Color.parseColor(FinalStaticModel.appColor_0), PorterDuff.Mode.SRC_ATOP);

        try {
            // When StringTool.isNotNull rejects the remarks, a fixed message is encoded instead;
            // if encoding fails, the WriterException is only printed and the image view keeps what
            // it showed before.
            Bitmap bitmap = BitmapUtils.create2DCode(StringTool.isNotNull(PosBrandSelectByposIdModel.getRemarks()) ?
                    PosBrandSelectByposIdModel.getRemarks() : "没有此品牌的下载地址");
            AppCompatImageView qrcode = (AppCompatImageView) findViewById(R.id.qrcode);
            qrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        ((EditText) findViewById(R.id.nametext)).setText(StringTool.isNotNull(PosBrandSelectByposIdModel.getRealName()) ?
                PosBrandSelectByposIdModel.getRealName() : "");
        ((EditText) findViewById(R.id.phone_text)).setText(StringTool.isNotNull(PosBrandSelectByposIdModel.getPhone()) ?
                PosBrandSelectByposIdModel.getPhone() : "");
        ((TextView) findViewById(R.id.realName)).setText(PosBrandSelectByposIdModel.getPosName());
        ((TextView) findViewById(R.id.psamCodeText)).setText(PosBrandSelectByposIdModel.getReserve());
        // Only a check code of exactly 1 shows the verification row; 0 or any other value removes
        // it from layout with GONE.
        if (PosBrandSelectByposIdModel.getCheckCode() == 1) {
            findViewById(R.id.verificationcodell).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.verificationcodell).setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the panel for another record: repeats the constructor's filling steps, clears any
     * verification code typed earlier, then replays the scale-in and makes the panel visible, so
     * new content is in place when it appears.
     */
    public void AnimationVisible(PosBrandSelectByposIdModel PosBrandSelectByposIdModel) {
        try {
            Bitmap bitmap = BitmapUtils.create2DCode(StringTool.isNotNull(PosBrandSelectByposIdModel.getRemarks()) ?
                    PosBrandSelectByposIdModel.getRemarks() : "没有此品牌的下载地址");
            AppCompatImageView qrcode = (AppCompatImageView) findViewById(R.id.qrcode);
            qrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        ((EditText) findViewById(R.id.nametext)).setText(StringTool.isNotNull(PosBrandSelectByposIdModel.getRealName()) ?
                PosBrandSelectByposIdModel.getRealName() : "");
        ((EditText) findViewById(R.id.phone_text)).setText(StringTool.isNotNull(PosBrandSelectByposIdModel.getPhone()) ?
                PosBrandSelectByposIdModel.getPhone() : "");
        ((TextView) findViewById(R.id.realName)).setText(PosBrandSelectByposIdModel.getPosName());
        ((TextView) findViewById(R.id.psamCodeText)).setText(PosBrandSelectByposIdModel.getReserve());
        if (PosBrandSelectByposIdModel.getCheckCode() == 1) {
            findViewById(R.id.verificationcodell).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.verificationcodell).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.verificationcodetext)).setText("");
        findViewById(R.id.dialog_cnt).startAnimation(scaleAnimation);
        mView.setVisibility(View.VISIBLE);
    }

    public void AnimationGone() {
        mView.setVisibility(View.GONE);
    }

    /**
     * Loads the verification picture from the given URL into its image view asynchronously through
     * Glide.
     */
    public void updataVerificationCode(String PicUrl) {
        Glide.with(this).load(PicUrl).into((AppCompatImageView) findViewById(R.id.verificationcodeimg));
    }

    @Override
    public void onClick(View viewid) {
        switch (viewid.getId()) {
            case R.id.goactivate:
                mIDialogActivate.goActivate();
                break;
            case R.id.closebnt:
                AnimationGone();
                break;
            // Tapping the verification image only notifies the callback; the picture changes only
            // when updataVerificationCode is called with a URL.
            case R.id.verificationcodeimg:
                mIDialogActivate.onVerificationCodeImgClick();
                break;
        }
    }

}

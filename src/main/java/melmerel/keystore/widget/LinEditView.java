/*
 * EditText that draws its text in the fonts/ios.ttf typeface obtained from TypefaceHelper.
 */
package melmerel.keystore.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import melmerel.keystore.Tool.TypefaceHelper;

public class LinEditView extends AppCompatEditText {

    public LinEditView(Context context){
        this(context,null);
    }

    public LinEditView(Context context,@Nullable AttributeSet attrs){
        // Passing editTextStyle keeps the platform EditText look when no style is given.
        this(context, attrs,android.R.attr.editTextStyle);
    }

    public LinEditView(Context context, @Nullable AttributeSet attrs,int defStyleAttr){
        super(context, attrs, defStyleAttr);
        setTypeface(TypefaceHelper.get(context,"fonts/ios.ttf"));
    }
}

/*
 * TextView that uses the fonts/ios.ttf typeface and, when the first LinTextView styleable
 * attribute is true, shows its initial text in bold.
 */
package melmerel.keystore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

import melmerel.keystore.R;
import melmerel.keystore.Tool.TypefaceHelper;

public class LinTextView extends AppCompatTextView {
    private boolean mBoldText;

    public LinTextView(Context context) {
        this(context,null);
    }

    public LinTextView(Context context, @Nullable AttributeSet attrs) {
        // Default style 0 is passed here, whereas LinEditView passes editTextStyle.
        this(context, attrs,0);
    }

    public LinTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TypefaceHelper.get(context,"fonts/ios.ttf"));
        mBoldText = false;
        initAttributes(context,attrs);
        if(mBoldText){
            // Only the text present at construction is bolded, and it is parsed as HTML, so any
            // markup characters in it are interpreted.
            setText(Html.fromHtml("<b>"+getText().toString()+"</b>"));
        }
    }

    private TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr){
        return context.obtainStyledAttributes(attributeSet,attr,0,0);
    }

    private void initAttributes(Context context,AttributeSet attrs){
        TypedArray attr = getTypedArray(context, attrs, R.styleable.LinTextView);
        if(attr != null){
            try{
                // Index 0 is the first attribute of R.styleable.LinTextView, and the flag defaults
                // to false when it is absent.
                mBoldText = attr.getBoolean(0,false);
            }finally {
                // Recycling in finally releases the TypedArray even if reading it throws.
                attr.recycle();
            }
        }
    }
}

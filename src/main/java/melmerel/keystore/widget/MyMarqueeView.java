/*
 * A TextView that its constructors fix to one line with an endless marquee. setContent sets the
 * text and the selected state, and the isFocused override keeps the scroll running even while
 * another view holds focus.
 */
package melmerel.keystore.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * One-line bulletin (跑马灯): text wider than the view scrolls sideways without end, without the
 * view needing focus.
 */
public class MyMarqueeView extends AppCompatTextView {

    public MyMarqueeView(Context context) {
        // A null AttributeSet leads to the same setup as inflating from XML.
        this(context, null);
    }

    public MyMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * Shows the text and starts it scrolling.
     */
    public void setContent(String content) {
        setText(content);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // The marquee runs only in a focused or selected view; report focus so it keeps running.
        return true;
    }
}

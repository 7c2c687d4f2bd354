/*
 * Overrides only onMeasure. Both measure specs are rebuilt with mode EXACTLY and their incoming
 * size before DrawerLayout measures, so a parent that passes AT_MOST or UNSPECIFIED still gets a
 * drawer of the size it offered.
 */
package melmerel.keystore.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * DrawerLayout that also works where its parent measures it loosely (wrap_content, scroll views):
 * DrawerLayout insists on exact measure specs, so loose ones are turned into exact ones of the
 * available size.
 */
public class TestDrawerLayout extends DrawerLayout {

    public TestDrawerLayout(Context context) {
        super(context);
    }

    public TestDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: AT_MOST 1080 becomes EXACTLY 1080. An UNSPECIFIED spec may carry size 0, which
        // then becomes an exact 0.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

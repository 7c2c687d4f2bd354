// Stand-in for the com.ms.banner library: page transition effects for Banner.setBannerAnimation.
// Only what the app calls (Scale).
package com.ms.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    /** Pages beside the current one shrink, up to 15 percent one page away. */
    public static final ViewPager.PageTransformer Scale = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    };
}

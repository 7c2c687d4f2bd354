// Stand-in for the com.ms.banner library (holder): builds one banner page and fills it with its data.
// Only what the app calls.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}

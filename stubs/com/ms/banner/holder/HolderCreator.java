// Stand-in for the com.ms.banner library (holder): makes a BannerViewHolder for each banner page.
// Only what the app calls.
package com.ms.banner.holder;

public interface HolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}

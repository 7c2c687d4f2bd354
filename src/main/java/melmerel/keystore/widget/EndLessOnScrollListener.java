/*
 * Calls onLoadMore when a staggered grid scrolls near its end, passing a page number that starts
 * at 1 and rises by one each time. After each call, loading stays set until the item count grows
 * past the count seen before. This keeps one load from being requested twice.
 */
package melmerel.keystore.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
    // 记录当前上拉加载的页数
    private int currentPage = 0;
    private int visibleItemCount;
    private int totalItemCount;
    private int previousTotal = 0;
    private boolean loading = true;
    private int[] firstVisibleItem;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    public EndLessOnScrollListener(StaggeredGridLayoutManager staggeredGridLayoutManager){
        mStaggeredGridLayoutManager = staggeredGridLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy){
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mStaggeredGridLayoutManager.getItemCount();
        // The array receives the last visible position of each span; only span 0 is checked below.
        firstVisibleItem = mStaggeredGridLayoutManager.findLastVisibleItemPositions(firstVisibleItem);

        if (loading && (totalItemCount > previousTotal)){
            loading = false;
            previousTotal = totalItemCount;
        }
        // For example, with 20 items a load starts once span 0 shows position 18 or later.
        if (!loading && (totalItemCount-2) <= firstVisibleItem[0]) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}

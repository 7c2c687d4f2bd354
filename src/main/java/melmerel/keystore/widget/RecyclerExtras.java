/*
 * Callback interfaces that report item taps, delete taps and long presses, each with the view and
 * its position.
 */
package melmerel.keystore.widget;

import android.view.View;

public class RecyclerExtras {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v,int position);
    }

}

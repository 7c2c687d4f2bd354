/*
 * Binding for BusinessInfoActivity: fills its RecyclerView and search EditText fields and routes
 * back-button clicks to onReturnDescendClick, then clears all three in unbind.
 */
package melmerel.keystore.UIActivity.Business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmerel.keystore.R;

public class BusinessInfoActivity_ViewBinding<T extends BusinessInfoActivity> implements Unbinder {
    protected T target;

    private View view2131231351;

    @UiThread
    public BusinessInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException if the id is missing from source or
        // has another view type.
        target.businessInfoAppliances = Utils.findRequiredViewAsType(source, R.id.businessinfo_appliances, "field 'businessInfoAppliances'", RecyclerView.class);
        target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchbox, "field 'searchBox'", EditText.class);
        view = Utils.findRequiredView(source, R.id.returndescend, "method 'onReturnDescendClick'");
        view2131231351 = view;
        // Debounced, so repeated taps before the listener re-enables are ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReturnDescendClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.businessInfoAppliances = null;
        target.searchBox = null;

        // Removing the listener drops its reference to the activity.
        view2131231351.setOnClickListener(null);
        view2131231351 = null;

        this.target = null;
    }
}

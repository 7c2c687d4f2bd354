/*
 * Binding for BusinessActivateActivity: the constructor fills the activity's RecyclerView and
 * count TextView fields and wires the back button to onReturnDescendClick, and unbind undoes each
 * of these.
 */
package melmerel.keystore.UIActivity.Business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmerel.keystore.R;

public class BusinessActivateActivity_ViewBinding<T extends BusinessActivateActivity> implements Unbinder {
    protected T target;

    private View view2131231351;

    @UiThread
    public BusinessActivateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view has a different type.
        target.businessInfoAppliances = Utils.findRequiredViewAsType(source, R.id.businessactivate_appliances, "field 'businessInfoAppliances'", RecyclerView.class);
        target.allNumber = Utils.findRequiredViewAsType(source, R.id.allnumber, "field 'allNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.returndescend, "method 'onReturnDescendClick'");
        view2131231351 = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so rapid taps
        // call finish only once.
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
        // A second unbind throws, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.businessInfoAppliances = null;
        target.allNumber = null;

        view2131231351.setOnClickListener(null);
        view2131231351 = null;

        this.target = null;
    }
}

/*
 * Connects IncomeTopActivity's annotated members to its views. The constructor looks up the
 * required views in source, stores the RecyclerView in the target's field, and forwards debounced
 * clicks on returndescend to onReturnDescendClick. unbind undoes each step and may run only once.
 */
package melmerel.keystore.UIActivity.Income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmerel.keystore.R;

public class IncomeTopActivity_ViewBinding<T extends IncomeTopActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the clickable view so that unbind can detach its listener.
     */
    private View view2131231351;

    @UiThread
    public IncomeTopActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The required-view lookups fail with an error naming the field or method when the id is
        // missing from source.
        target.incomeTopAppliances = Utils.findRequiredViewAsType(source, R.id.incometop_appliances, "field 'incomeTopAppliances'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.returndescend, "method 'onReturnDescendClick'");
        view2131231351 = view;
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
        // Guards against a second unbind, since target is set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.incomeTopAppliances = null;

        // Removing the listener drops its reference to target.
        view2131231351.setOnClickListener(null);
        view2131231351 = null;

        this.target = null;
    }
}

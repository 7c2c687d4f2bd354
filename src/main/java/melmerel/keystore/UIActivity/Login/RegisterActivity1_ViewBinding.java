/*
 * Connects RegisterActivity1's returndescend view to its onReturnDescendClick handler through a
 * debouncing click listener, and undoes that link in unbind.
 */
package melmerel.keystore.UIActivity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmerel.keystore.R;

public class RegisterActivity1_ViewBinding<T extends RegisterActivity1> implements Unbinder {
    protected T target;

    private View view2131231351;

    @UiThread
    public RegisterActivity1_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the view is absent; the text names the method for that error
        // message.
        view = Utils.findRequiredView(source, R.id.returndescend, "method 'onReturnDescendClick'");
        view2131231351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onReturnDescendClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind call throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Removing the listener drops its reference to the activity.
        view2131231351.setOnClickListener(null);
        view2131231351 = null;

        this.target = null;
    }
}

/*
 * Wires DateMakeCardGodateActivity's returndescend view to onReturnDescendClick and undoes that
 * wiring. The constructor stores the target and the view and installs a DebouncingOnClickListener
 * that forwards to the target. unbind removes the listener and clears both references. Calling
 * unbind a second time throws IllegalStateException.
 */
package melmerel.keystore.UIActivity.MakeCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmerel.keystore.R;

public class DateMakeCardGodateActivity_ViewBinding<T extends DateMakeCardGodateActivity> implements Unbinder {
  protected T target;

  private View view2131231351;

  @UiThread
  public DateMakeCardGodateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing from source; the string describes the binding
    // in that error.
    view = Utils.findRequiredView(source, R.id.returndescend, "method 'onReturnDescendClick'");
    view2131231351 = view;
    // The debouncing listener drops a click that arrives right after a previous one, so a double
    // tap does not call the handler twice.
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131231351.setOnClickListener(null);
    view2131231351 = null;

    this.target = null;
  }
}

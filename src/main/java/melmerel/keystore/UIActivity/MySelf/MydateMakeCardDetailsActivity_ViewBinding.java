/*
 * Connects MydateMakeCardDetailsActivity's return control to its onReturnDescendClick method. The
 * constructor looks the view up in the given source and fails if the view is missing. It then
 * attaches a debouncing click listener that forwards to the target. unbind detaches that listener
 * and drops both references, so the binding can be cleared only once.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmerel.keystore.R;

public class MydateMakeCardDetailsActivity_ViewBinding<T extends MydateMakeCardDetailsActivity> implements Unbinder {
  protected T target;

  private View returnDescendView;

  @UiThread
  public MydateMakeCardDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error when R.id.returndescend is not in the layout.
    view = Utils.findRequiredView(source, R.id.returndescend, "method 'onReturnDescendClick'");
    returnDescendView = view;
    // The debouncing listener drops taps that come too fast, so one quick double tap calls finish
    // only once.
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
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener first means a late click can no longer reach an activity that is being
    // torn down.
    returnDescendView.setOnClickListener(null);
    returnDescendView = null;

    this.target = null;
  }
}

/*
 * Connects the goin view in a FristInActivity layout to the activity's onGoinClick and undoes that
 * link on unbind. The constructor requires the view to exist in source and keeps it in a field so
 * that unbind can detach the listener later.
 */
package melmerel.keystore.UIActivity.Other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmerel.keystore.R;

public class FristInActivity_ViewBinding<T extends FristInActivity> implements Unbinder {
  protected T target;

  private View view2131231042;

  @UiThread
  public FristInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goin, "method 'onGoinClick'");
    view2131231042 = view;
    // The debouncing listener drops extra taps that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoinClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    view2131231042.setOnClickListener(null);
    view2131231042 = null;

    this.target = null;
  }
}

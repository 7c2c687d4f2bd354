/*
 * Binds MyCardStockActivity's views in the ButterKnife style. The constructor fills the
 * RecyclerView field and routes returndescend clicks to onReturnDescendClick through a debouncing
 * listener. unbind clears both and throws if called twice.
 */
package melmerel.keystore.UIActivity.MySelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmerel.keystore.R;

public class MyCardStockActivity_ViewBinding<T extends MyCardStockActivity> implements Unbinder {
  protected T target;

  private View returndescendView;

  @UiThread
  public MyCardStockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws here, so the activity never runs with a null list field.
    target.myCardStockAppliances = Utils.findRequiredViewAsType(source, R.id.mycardstock_appliances, "field 'myCardStockAppliances'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.returndescend, "method 'onReturnDescendClick'");
    returndescendView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myCardStockAppliances = null;

    // Clearing the listener stops the detached view from holding the activity.
    returndescendView.setOnClickListener(null);
    returndescendView = null;

    this.target = null;
  }
}

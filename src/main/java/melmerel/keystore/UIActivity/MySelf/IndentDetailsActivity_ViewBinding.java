/*
 * ButterKnife binding for the order-details screen. The constructor finds the two RecyclerViews
 * and stores them in the activity's fields, and routes clicks on the back view to
 * onReturnDescendClick. unbind undoes both steps.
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

public class IndentDetailsActivity_ViewBinding<T extends IndentDetailsActivity> implements Unbinder {
  protected T target;

  private View returndescendView;

  @UiThread
  public IndentDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.indentDetailsAppliances = Utils.findRequiredViewAsType(source, R.id.indentdetails_appliances, "field 'indentDetailsAppliances'", RecyclerView.class);
    target.indentexAppliances = Utils.findRequiredViewAsType(source, R.id.indentex_appliances, "field 'indentexAppliances'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.returndescend, "method 'onReturnDescendClick'");
    returndescendView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls finish only
    // once.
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
    // target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indentDetailsAppliances = null;
    target.indentexAppliances = null;

    returndescendView.setOnClickListener(null);
    returndescendView = null;

    this.target = null;
  }
}

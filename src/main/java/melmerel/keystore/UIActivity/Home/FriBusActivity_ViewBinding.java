/*
 * Connects FriBusActivity's annotated members to its views for ButterKnife. The constructor fills
 * the RecyclerView field and routes clicks on the return view to onReturnDescendClick through a
 * listener that filters rapid repeat clicks. unbind undoes both.
 */
package melmerel.keystore.UIActivity.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmerel.keystore.R;

public class FriBusActivity_ViewBinding<T extends FriBusActivity> implements Unbinder {
  protected T target;

  private View view2131231351;

  @UiThread
  public FriBusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing from source, so the layout must contain both views.
    target.fribusAppliances = Utils.findRequiredViewAsType(source, R.id.fribus_appliances, "field 'fribusAppliances'", RecyclerView.class);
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
    // A second unbind throws; clearing the listener and the fields lets the activity be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.fribusAppliances = null;

    view2131231351.setOnClickListener(null);
    view2131231351 = null;

    this.target = null;
  }
}

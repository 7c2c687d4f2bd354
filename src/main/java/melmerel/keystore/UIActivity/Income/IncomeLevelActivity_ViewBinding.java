/*
 * Connects an IncomeLevelActivity to its layout. The constructor looks up the two RecyclerViews by
 * id into the activity's fields and routes clicks on the back view to onReturnDescendClick; unbind
 * undoes both.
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

public class IncomeLevelActivity_ViewBinding<T extends IncomeLevelActivity> implements Unbinder {
  protected T target;

  private View view2131231351;

  @UiThread
  public IncomeLevelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is absent or the view is of another type, so the layout must hold
    // both lists as RecyclerViews.
    target.incomeLevelAppliances = Utils.findRequiredViewAsType(source, R.id.incomelevel_appliances, "field 'incomeLevelAppliances'", RecyclerView.class);
    target.incomeLevelTextAppliances = Utils.findRequiredViewAsType(source, R.id.incomeleveltext_appliances, "field 'incomeLevelTextAppliances'", RecyclerView.class);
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
    // A second call to unbind throws here, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.incomeLevelAppliances = null;
    target.incomeLevelTextAppliances = null;

    // The back view is kept in view2131231351 only so that its listener can be removed here.
    view2131231351.setOnClickListener(null);
    view2131231351 = null;

    this.target = null;
  }
}

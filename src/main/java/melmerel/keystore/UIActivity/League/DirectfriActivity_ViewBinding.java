/*
 * Connects a DirectfriActivity's list, refresh layout and search box fields to views found in a
 * source view, and sends clicks on the returndescend view to onReturnDescendClick. unbind undoes
 * all of this and clears the target, so each binding can be unbound only once.
 */
package melmerel.keystore.UIActivity.League;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmerel.keystore.R;

public class DirectfriActivity_ViewBinding<T extends DirectfriActivity> implements Unbinder {
  protected T target;

  private View returnDescendView;

  @UiThread
  public DirectfriActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // If an id is missing or its view has another type, these lookups throw and name the quoted
    // field, so a mismatched layout fails at bind time.
    target.directFriAppliances = Utils.findRequiredViewAsType(source, R.id.directfri_appliances, "field 'directFriAppliances'", RecyclerView.class);
    target.srlAppliances = Utils.findRequiredViewAsType(source, R.id.srl_appliances, "field 'srlAppliances'", SwipeRefreshLayout.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchbox, "field 'searchBox'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.returndescend, "method 'onReturnDescendClick'");
    returnDescendView = view;
    // The debouncing listener ignores further clicks until the next frame, so a quick double tap
    // calls finish once.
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.directFriAppliances = null;
    target.srlAppliances = null;
    target.searchBox = null;

    returnDescendView.setOnClickListener(null);
    returnDescendView = null;

    this.target = null;
  }
}

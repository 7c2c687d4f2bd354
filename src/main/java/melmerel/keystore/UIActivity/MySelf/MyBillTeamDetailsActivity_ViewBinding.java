/*
 * Binds MyBillTeamDetailsActivity's views in the ButterKnife style. The constructor fills the
 * RecyclerView field and routes clicks on returndescend to onReturnDescendClick through a
 * debouncing listener. unbind undoes both and can run only once.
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

public class MyBillTeamDetailsActivity_ViewBinding<T extends MyBillTeamDetailsActivity> implements Unbinder {
  protected T target;

  private View returndescendView;

  @UiThread
  public MyBillTeamDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id, so binding fails at once rather than
    // later with a null field.
    target.billTeamAppliances = Utils.findRequiredViewAsType(source, R.id.bill_team_appliances, "field 'billTeamAppliances'", RecyclerView.class);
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
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.billTeamAppliances = null;

    // Removing the listener drops the view's reference to the activity.
    returndescendView.setOnClickListener(null);
    returndescendView = null;

    this.target = null;
  }
}

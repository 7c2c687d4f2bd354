/*
 * Connects VipLevelupActivity's bound RecyclerView field and its return-button handler to views in
 * the given layout, and undoes both on unbind. unbind nulls the field and the listener so the
 * views can be released, and it may run only once.
 */
package melmerel.keystore.UIActivity.Vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmerel.keystore.R;

public class VipLevelupActivity_ViewBinding<T extends VipLevelupActivity> implements Unbinder {
  protected T target;

  private View view2131231351;

  @UiThread
  public VipLevelupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails at once if the id is missing or the view is not a RecyclerView, rather than leaving
    // the field null.
    target.vipLevelupAppliances = Utils.findRequiredViewAsType(source, R.id.viplevelup_appliances, "field 'vipLevelupAppliances'", RecyclerView.class);
    view2131231351 = Utils.findRequiredView(source, R.id.returndescend, "method 'onReturnDescendClick'");
    view2131231351.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vipLevelupAppliances = null;

    view2131231351.setOnClickListener(null);
    view2131231351 = null;

    this.target = null;
  }
}

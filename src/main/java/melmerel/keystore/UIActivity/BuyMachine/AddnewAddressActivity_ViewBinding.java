/*
 * Connects AddnewAddressActivity's annotated fields and click handler to the views under a given
 * root view, and later disconnects them. The constructor looks up each view by id and stores it in
 * the target, and Utils fails if a required view is missing or has the wrong type. Clicks on the
 * region text, back and save views go through debouncing listeners to the target's onViewClicked.
 * Those three clickable views are kept in fields so unbind can detach their listeners; unbind then
 * clears the target's fields and its own target reference.
 */
package melmerel.keystore.UIActivity.BuyMachine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmerel.keystore.R;

public class AddnewAddressActivity_ViewBinding<T extends AddnewAddressActivity> implements Unbinder {
  protected T target;

  private View view2131230777;

  private View view2131231351;

  private View view2131231362;

  @UiThread
  public AddnewAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // addresstext is both a bound field and a click source, so this one lookup supplies the cast,
    // the stored view and the listener.
    view = Utils.findRequiredView(source, R.id.addresstext, "field 'addresstext' and method 'onViewClicked'");
    target.addresstext = Utils.castView(view, R.id.addresstext, "field 'addresstext'", TextView.class);
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressname = Utils.findRequiredViewAsType(source, R.id.addressname, "field 'addressname'", EditText.class);
    target.addressphone = Utils.findRequiredViewAsType(source, R.id.addressphone, "field 'addressphone'", EditText.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.addressedittext, "field 'addressEditText'", EditText.class);
    target.defaultAdd = Utils.findRequiredViewAsType(source, R.id.defaultadd, "field 'defaultAdd'", Switch.class);
    view = Utils.findRequiredView(source, R.id.returndescend, "method 'onViewClicked'");
    view2131231351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view2131231362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addresstext = null;
    target.addressname = null;
    target.addressphone = null;
    target.addressEditText = null;
    target.defaultAdd = null;

    // Each listener is removed before its view reference is dropped, so the view no longer calls
    // back into the activity.
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131231351.setOnClickListener(null);
    view2131231351 = null;
    view2131231362.setOnClickListener(null);
    view2131231362 = null;

    this.target = null;
  }
}

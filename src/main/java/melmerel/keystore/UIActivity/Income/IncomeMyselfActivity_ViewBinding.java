/*
 * Connects an IncomeMyselfActivity to its layout. The constructor finds the month label, both
 * lists and the line chart into the activity's fields. It sends clicks on the month label and the
 * back view to onViewClicked. unbind clears the fields and listeners again.
 */
package melmerel.keystore.UIActivity.Income;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmerel.keystore.DataTool.LineChart;
import melmerel.keystore.R;

public class IncomeMyselfActivity_ViewBinding<T extends IncomeMyselfActivity> implements Unbinder {
  protected T target;

  private View view2131231409;

  private View view2131231351;

  @UiThread
  public IncomeMyselfActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The month label is both a bound field and a click source, so it is found once, cast to
    // TextView and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.selecttime, "field 'selectTime' and method 'onViewClicked'");
    target.selectTime = Utils.castView(view, R.id.selecttime, "field 'selectTime'", TextView.class);
    view2131231409 = view;
    // Clicks pass through a debouncing listener. Both views share onViewClicked, which tells them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.incomeMyselfAppliances = Utils.findRequiredViewAsType(source, R.id.income_myself_appliances, "field 'incomeMyselfAppliances'", RecyclerView.class);
    target.incomeMyselfTopAppliances = Utils.findRequiredViewAsType(source, R.id.income_myselftop_appliances, "field 'incomeMyselfTopAppliances'", RecyclerView.class);
    // A missing id, or a view that is not of the named type, makes the lookup fail with the quoted
    // description.
    target.mWeekLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart_week, "field 'mWeekLineChart'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.returndescend, "method 'onViewClicked'");
    view2131231351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectTime = null;
    target.incomeMyselfAppliances = null;
    target.incomeMyselfTopAppliances = null;
    target.mWeekLineChart = null;

    // The listeners are removed from both kept views before their references are dropped.
    view2131231409.setOnClickListener(null);
    view2131231409 = null;
    view2131231351.setOnClickListener(null);
    view2131231351 = null;

    this.target = null;
  }
}

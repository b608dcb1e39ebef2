/*
 * Fills ProfileGrammarFragment's two charts and coin text from the source view, and fails if any
 * of them is missing or has another type. unbind clears the three fields once; a second call
 * throws IllegalStateException.
 */
package es.udc.psi1516.pickapp.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import es.udc.psi1516.pickapp.R;

public class ProfileGrammarFragment_ViewBinding implements Unbinder {
  private ProfileGrammarFragment target;

  public ProfileGrammarFragment_ViewBinding(ProfileGrammarFragment target, View source) {
    this.target = target;

    target.bestChart = Utils.findRequiredViewAsType(source, R.id.profile_chart_best, "field 'bestChart'", BarChart.class);
    target.worstChart = Utils.findRequiredViewAsType(source, R.id.profile_chart_worst, "field 'worstChart'", BarChart.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_profile_current, "field 'tvCurrent'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileGrammarFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bestChart = null;
    target.worstChart = null;
    target.tvCurrent = null;
  }
}

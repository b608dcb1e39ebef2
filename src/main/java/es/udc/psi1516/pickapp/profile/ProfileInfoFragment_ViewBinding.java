/*
 * Connects ProfileInfoFragment's eight view fields to the views in an inflated layout and later
 * releases them. The constructor looks up each field's id under source and casts it to the field's
 * type, failing if a view is missing or has the wrong type. unbind nulls the same eight fields so
 * the fragment no longer holds the view tree.
 */
package es.udc.psi1516.pickapp.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import es.udc.psi1516.pickapp.R;

public class ProfileInfoFragment_ViewBinding implements Unbinder {
  private ProfileInfoFragment target;

  public ProfileInfoFragment_ViewBinding(ProfileInfoFragment target, View source) {
    this.target = target;

    target.topics = Utils.findRequiredViewAsType(source, R.id.profile_chart_topics, "field 'topics'", BarChart.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.profile_chart_level, "field 'level'", PieChart.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_info_age, "field 'tvAge'", TextView.class);
    target.tvEng = Utils.findRequiredViewAsType(source, R.id.tv_info_eng, "field 'tvEng'", TextView.class);
    target.tvGen = Utils.findRequiredViewAsType(source, R.id.tv_info_gen, "field 'tvGen'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_info_join, "field 'tvJoin'", TextView.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_info_loc, "field 'tvLoc'", TextView.class);
    target.tvOc = Utils.findRequiredViewAsType(source, R.id.tv_info_oc, "field 'tvOc'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileInfoFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topics = null;
    target.level = null;
    target.tvAge = null;
    target.tvEng = null;
    target.tvGen = null;
    target.tvJoin = null;
    target.tvLoc = null;
    target.tvOc = null;
  }
}

/*
 * On construction, looks up the fragment's RecyclerView by id, failing if it is absent or is not a
 * RecyclerView. unbind clears that field again, and a second unbind throws because target is
 * cleared first.
 */
package es.udc.psi1516.pickapp.profile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class ProfileRankFragment_ViewBinding implements Unbinder {
  private ProfileRankFragment target;

  public ProfileRankFragment_ViewBinding(ProfileRankFragment target, View source) {
    this.target = target;

    target.lvRanks = Utils.findRequiredViewAsType(source, R.id.lv_profile_ranks, "field 'lvRanks'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRanks = null;
  }
}

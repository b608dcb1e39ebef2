/*
 * Fills ProfileFragment's view fields from a source view and gives four clickable views listeners
 * that call the fragment's click methods. Each of those four views is kept in its own field so
 * that unbind can remove its listener. The Utils lookups throw when a view is missing or has
 * another type, and the quoted text names the field in the message. unbind clears everything once;
 * a second call throws IllegalStateException.
 */
package es.udc.psi1516.pickapp.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import es.udc.psi1516.pickapp.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * These four fields are held only so that unbind can detach the click listeners set on them.
   */
  private View view2131296631;

  private View view2131296703;

  private View view2131296702;

  private View view2131296704;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.profile_img_edit, "field 'imgEdit' and method 'clickManageProfile'");
    target.imgEdit = Utils.castView(view, R.id.profile_img_edit, "field 'imgEdit'", ImageView.class);
    view2131296631 = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap runs clickManageProfile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickManageProfile();
      }
    });
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.profile_layout_content, "field 'infoLayout'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'tvName'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.profile_img_user, "field 'imgUser'", CircleImageView.class);
    // The tab views follow the same pattern: required lookup, cast, keep a reference, then attach
    // a listener for the matching click method.
    view = Utils.findRequiredView(source, R.id.tab_profile_info, "field 'tabInfo' and method 'clickTabInfo'");
    target.tabInfo = Utils.castView(view, R.id.tab_profile_info, "field 'tabInfo'", ImageView.class);
    view2131296703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_profile_grammar, "field 'tabGrammar' and method 'clickTabGrammar'");
    target.tabGrammar = Utils.castView(view, R.id.tab_profile_grammar, "field 'tabGrammar'", ImageView.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabGrammar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_profile_rank, "field 'tabRank' and method 'clickTabRank'");
    target.tabRank = Utils.castView(view, R.id.tab_profile_rank, "field 'tabRank'", ImageView.class);
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabRank();
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_profile_info, "field 'tvInfo'", TextView.class);
    target.tvGrammar = Utils.findRequiredViewAsType(source, R.id.tv_profile_grammar, "field 'tvGrammar'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_profile_rank, "field 'tvRank'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // target is nulled before the fields, so a repeated call fails at once and does not touch
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEdit = null;
    target.infoLayout = null;
    target.tvName = null;
    target.imgUser = null;
    target.tabInfo = null;
    target.tabGrammar = null;
    target.tabRank = null;
    target.tvInfo = null;
    target.tvGrammar = null;
    target.tvRank = null;

    // Listeners are removed from the kept views, so the views no longer call back into the
    // fragment.
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296703.setOnClickListener(null);
    view2131296703 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
  }
}

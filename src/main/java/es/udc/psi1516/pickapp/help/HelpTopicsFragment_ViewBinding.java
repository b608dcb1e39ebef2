/*
 * Binds the topics help's step layouts and ok button, and routes clicks on the ok button and the
 * topic overlay to closeHelp and next. unbind clears the fields and detaches both click listeners.
 */
package es.udc.psi1516.pickapp.help;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class HelpTopicsFragment_ViewBinding implements Unbinder {
  private HelpTopicsFragment target;

  /**
   * Kept here so unbind can still reach these views after the fragment's fields are nulled.
   */
  private View okButtonView;

  private View overlayTopicView;

  @UiThread
  public HelpTopicsFragment_ViewBinding(final HelpTopicsFragment target, View source) {
    this.target = target;

    target.layoutStep1 = Utils.findRequiredViewAsType(source, R.id.rl_help_topics_step1, "field 'layoutStep1'", RelativeLayout.class);
    target.layoutStep21 = Utils.findRequiredViewAsType(source, R.id.rl_help_topics_step2_1, "field 'layoutStep21'", RelativeLayout.class);
    target.layoutStep22 = Utils.findRequiredViewAsType(source, R.id.rl_help_topics_step2_2, "field 'layoutStep22'", RelativeLayout.class);
    target.layoutStep23 = Utils.findRequiredViewAsType(source, R.id.rl_help_topics_step2_3, "field 'layoutStep23'", RelativeLayout.class);
    target.okButton = Utils.findRequiredView(source, R.id.help_topics_ok, "field 'okButton' and method 'closeHelp'");
    okButtonView = target.okButton;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before its posted reset
    // runs.
    okButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeHelp();
      }
    });
    // The overlay is bound only for its click, so the fragment has no field for it and this class
    // holds the only reference.
    overlayTopicView = Utils.findRequiredView(source, R.id.help_topics_view_overlay_topic, "method 'next'");
    overlayTopicView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpTopicsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutStep1 = null;
    target.layoutStep21 = null;
    target.layoutStep22 = null;
    target.layoutStep23 = null;
    target.okButton = null;

    // Both listeners are removed so the views stop keeping the fragment through them.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    overlayTopicView.setOnClickListener(null);
    overlayTopicView = null;
  }
}

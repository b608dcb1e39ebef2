/*
 * Binds the lesson help's three page layouts and two buttons, and routes the button clicks to next
 * and closeHelp. unbind clears the fields and detaches both click listeners.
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

public class HelpLessonFragment_ViewBinding implements Unbinder {
  private HelpLessonFragment target;

  /**
   * Kept here so unbind can still remove the click listeners after the target's own fields are
   * nulled.
   */
  private View nexButtonView;

  private View okButtonView;

  @UiThread
  public HelpLessonFragment_ViewBinding(final HelpLessonFragment target, View source) {
    this.target = target;

    target.layoutStep1 = Utils.findRequiredViewAsType(source, R.id.help_lesson_step1, "field 'layoutStep1'", RelativeLayout.class);
    target.layoutStep2 = Utils.findRequiredViewAsType(source, R.id.help_lesson_step2, "field 'layoutStep2'", RelativeLayout.class);
    target.layoutStep3 = Utils.findRequiredViewAsType(source, R.id.help_lesson_step3, "field 'layoutStep3'", RelativeLayout.class);
    target.nexButton = Utils.findRequiredView(source, R.id.help_lesson_next, "field 'nexButton' and method 'next'");
    nexButtonView = target.nexButton;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before its posted reset
    // runs, so a fast double tap moves only one page.
    nexButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.next();
      }
    });
    target.okButton = Utils.findRequiredView(source, R.id.help_lesson_ok, "field 'okButton' and method 'closeHelp'");
    okButtonView = target.okButton;
    okButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpLessonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutStep1 = null;
    target.layoutStep2 = null;
    target.layoutStep3 = null;
    target.nexButton = null;
    target.okButton = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the fragment.
    nexButtonView.setOnClickListener(null);
    nexButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}

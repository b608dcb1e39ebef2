/*
 * Binds PresentationFragment's pager and dots container from source, and hooks the login button to
 * target.login through a debouncing click listener. The button view is kept in view7f09005c so
 * that unbind can detach the listener. unbind nulls the two fields and that view, and can succeed
 * only once.
 */
package es.udc.psi1516.pickapp.presentation;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class PresentationFragment_ViewBinding implements Unbinder {
  private PresentationFragment target;

  private View view7f09005c;

  @UiThread
  public PresentationFragment_ViewBinding(final PresentationFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.presentation_pager, "field 'viewPager'", ViewPager.class);
    target.dotsLayout = Utils.findRequiredViewAsType(source, R.id.presentation_dots, "field 'dotsLayout'", LinearLayout.class);
    // A required lookup, so a layout without btn_presentation_login fails at bind time. The quoted
    // text appears only in the error message.
    view7f09005c = Utils.findRequiredView(source, R.id.btn_presentation_login, "method 'login'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap starts only one sign-in.
    view7f09005c.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PresentationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.dotsLayout = null;

    // Removing the listener drops the reference it holds to the fragment.
    view7f09005c.setOnClickListener(null);
    view7f09005c = null;
  }
}

/*
 * Binds NavBarFragment's three nav icons from the inflated view and clears them on unbind. The
 * constructor looks up each id and fails if a view is missing or is not an ImageView. unbind may
 * run only once, because a second call finds target null and throws IllegalStateException.
 */
package es.udc.psi1516.pickapp.navbar;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class NavBarFragment_ViewBinding implements Unbinder {
  private NavBarFragment target;

  public NavBarFragment_ViewBinding(NavBarFragment target, View source) {
    this.target = target;

    target.navPlay = Utils.findRequiredViewAsType(source, R.id.img_bottom_nav_play, "field 'navPlay'", ImageView.class);
    target.navLesson = Utils.findRequiredViewAsType(source, R.id.img_bottom_nav_lesson, "field 'navLesson'", ImageView.class);
    target.navProfile = Utils.findRequiredViewAsType(source, R.id.img_bottom_nav_profile, "field 'navProfile'", ImageView.class);
  }

  @Override
  public void unbind() {
    NavBarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navPlay = null;
    target.navLesson = null;
    target.navProfile = null;
  }
}

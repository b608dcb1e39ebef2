/*
 * Binds PageTwo's three ImageView fields imgBoy, imgGirl and imgGroup from the ids imgRankBoy,
 * imgRankGirl and imgRankGroup in source, and nulls them on unbind. The lookups are required and
 * type-checked, and unbind can succeed only once per binding.
 */
package es.udc.psi1516.pickapp.presentation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class PageTwo_ViewBinding implements Unbinder {
  private PageTwo target;

  @UiThread
  public PageTwo_ViewBinding(PageTwo target, View source) {
    this.target = target;

    target.imgBoy = Utils.findRequiredViewAsType(source, R.id.imgRankBoy, "field 'imgBoy'", ImageView.class);
    target.imgGirl = Utils.findRequiredViewAsType(source, R.id.imgRankGirl, "field 'imgGirl'", ImageView.class);
    target.imgGroup = Utils.findRequiredViewAsType(source, R.id.imgRankGroup, "field 'imgGroup'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageTwo target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBoy = null;
    target.imgGirl = null;
    target.imgGroup = null;
  }
}

/*
 * Assigns PageFour's nine ImageView fields from an inflated view and clears them again on unbind.
 * The constructor looks up each id in source with a required, type-checked lookup, so a missing or
 * wrongly typed view fails at bind time rather than later. unbind nulls the same fields and
 * forgets the target, and can succeed only once per binding.
 */
package es.udc.psi1516.pickapp.presentation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class PageFour_ViewBinding implements Unbinder {
  private PageFour target;

  @UiThread
  public PageFour_ViewBinding(PageFour target, View source) {
    // Kept so that unbind can reach the fragment. It also serves as the flag showing whether the
    // binding is still live.
    this.target = target;

    // The quoted field name is used only in the error message that Utils builds when the id is
    // absent or is not an ImageView.
    target.imgBar1 = Utils.findRequiredViewAsType(source, R.id.imgBar1, "field 'imgBar1'", ImageView.class);
    target.imgBar2 = Utils.findRequiredViewAsType(source, R.id.imgBar2, "field 'imgBar2'", ImageView.class);
    target.imgBar3 = Utils.findRequiredViewAsType(source, R.id.imgBar3, "field 'imgBar3'", ImageView.class);
    target.imgBar4 = Utils.findRequiredViewAsType(source, R.id.imgBar4, "field 'imgBar4'", ImageView.class);
    target.imgMsg1 = Utils.findRequiredViewAsType(source, R.id.animMsg1, "field 'imgMsg1'", ImageView.class);
    target.imgMsg2 = Utils.findRequiredViewAsType(source, R.id.animMsg2, "field 'imgMsg2'", ImageView.class);
    target.imgMsg3 = Utils.findRequiredViewAsType(source, R.id.animMsg3, "field 'imgMsg3'", ImageView.class);
    target.imgMsg4 = Utils.findRequiredViewAsType(source, R.id.animMsg4, "field 'imgMsg4'", ImageView.class);
    target.imgMsg5 = Utils.findRequiredViewAsType(source, R.id.animMsg5, "field 'imgMsg5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageFour target = this.target;
    // A second unbind throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBar1 = null;
    target.imgBar2 = null;
    target.imgBar3 = null;
    target.imgBar4 = null;
    target.imgMsg1 = null;
    target.imgMsg2 = null;
    target.imgMsg3 = null;
    target.imgMsg4 = null;
    target.imgMsg5 = null;
  }
}

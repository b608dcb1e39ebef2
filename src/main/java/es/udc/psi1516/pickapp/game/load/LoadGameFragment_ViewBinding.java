/*
 * Binds and unbinds the imgLoading view of a LoadGameFragment: the constructor looks the view up
 * by id in the inflated layout, and unbind clears it once.
 */
package es.udc.psi1516.pickapp.game.load;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class LoadGameFragment_ViewBinding implements Unbinder {
  private LoadGameFragment target;

  public LoadGameFragment_ViewBinding(LoadGameFragment target, View source) {
    this.target = target;

    target.imgLoading = Utils.findRequiredViewAsType(source, R.id.img_load_loading, "field 'imgLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoadGameFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLoading = null;
  }
}

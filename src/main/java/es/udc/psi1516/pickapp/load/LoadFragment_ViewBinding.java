/*
 * Connects LoadFragment to its loading image: the constructor looks up img_load_loading in the
 * inflated view as an ImageView and stores it in the fragment, and unbind clears it.
 */
package es.udc.psi1516.pickapp.load;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class LoadFragment_ViewBinding implements Unbinder {
  private LoadFragment target;

  public LoadFragment_ViewBinding(LoadFragment target, View source) {
    this.target = target;

    target.imgLoading = Utils.findRequiredViewAsType(source, R.id.img_load_loading, "field 'imgLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoadFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLoading = null;
  }
}

/*
 * Fills PageThree's three ImageView and three TextView fields from source by id and nulls them on
 * unbind. Each lookup is required and checks the view's class, so a layout missing any of these
 * ids fails as soon as it is bound. Once unbind clears target, the binding is spent.
 */
package es.udc.psi1516.pickapp.presentation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class PageThree_ViewBinding implements Unbinder {
  private PageThree target;

  @UiThread
  public PageThree_ViewBinding(PageThree target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class. The quoted field name appears only in that error message.
    target.imgFireLeft = Utils.findRequiredViewAsType(source, R.id.present3_img_fire_left, "field 'imgFireLeft'", ImageView.class);
    target.imgFireRight = Utils.findRequiredViewAsType(source, R.id.present3_img_fire_right, "field 'imgFireRight'", ImageView.class);
    target.imgCoins = Utils.findRequiredViewAsType(source, R.id.present3_img_coins, "field 'imgCoins'", ImageView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.present3_tv_coins, "field 'tvCoins'", TextView.class);
    target.tvStudy = Utils.findRequiredViewAsType(source, R.id.presentation3_text1, "field 'tvStudy'", TextView.class);
    target.tvWant = Utils.findRequiredViewAsType(source, R.id.presentation3_text2, "field 'tvWant'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageThree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.imgFireLeft = null;
    target.imgFireRight = null;
    target.imgCoins = null;
    target.tvCoins = null;
    target.tvStudy = null;
    target.tvWant = null;
  }
}

/*
 * Binds PageOne's seven ImageView fields to views in source by id and clears them in unbind. Each
 * lookup is required and type-checked, so a layout that lacks one of the ids, or holds a different
 * view type there, fails at bind time. The target reference records whether the binding is still
 * live.
 */
package es.udc.psi1516.pickapp.presentation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class PageOne_ViewBinding implements Unbinder {
  private PageOne target;

  @UiThread
  public PageOne_ViewBinding(PageOne target, View source) {
    this.target = target;

    // The assignment order differs from the order in which PageOne declares the fields. Nothing
    // here depends on that order.
    target.imgList = Utils.findRequiredViewAsType(source, R.id.imgList, "field 'imgList'", ImageView.class);
    target.imgGeo = Utils.findRequiredViewAsType(source, R.id.imgGeo, "field 'imgGeo'", ImageView.class);
    target.imgFilms = Utils.findRequiredViewAsType(source, R.id.imgFilms, "field 'imgFilms'", ImageView.class);
    target.imgMus = Utils.findRequiredViewAsType(source, R.id.imgMus, "field 'imgMus'", ImageView.class);
    target.imgSci = Utils.findRequiredViewAsType(source, R.id.imgSci, "field 'imgSci'", ImageView.class);
    target.imgSports = Utils.findRequiredViewAsType(source, R.id.imgSports, "field 'imgSports'", ImageView.class);
    target.imgLit = Utils.findRequiredViewAsType(source, R.id.imgLit, "field 'imgLit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageOne target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgList = null;
    target.imgGeo = null;
    target.imgFilms = null;
    target.imgMus = null;
    target.imgSci = null;
    target.imgSports = null;
    target.imgLit = null;
  }
}

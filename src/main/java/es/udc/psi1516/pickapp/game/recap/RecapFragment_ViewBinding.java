/*
 * Binds the views of the recap layout to RecapFragment's fields and ties the close image to
 * goToTopics; unbind reverses both. The constructor runs on the inflated root, and every field it
 * sets is nulled again by unbind.
 */
package es.udc.psi1516.pickapp.game.recap;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class RecapFragment_ViewBinding implements Unbinder {
  private RecapFragment target;

  private View viewImgRecapClose;

  public RecapFragment_ViewBinding(final RecapFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: an id missing from the layout or a view of another type throws,
    // with the quoted field name in the message.
    target.imgTopic = Utils.findRequiredViewAsType(source, R.id.img_recap_topic, "field 'imgTopic'", ImageView.class);
    target.imgBarBg = Utils.findRequiredViewAsType(source, R.id.img_recap_bar_bg, "field 'imgBarBg'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.img_recap_bar_fg, "field 'progressBar'", ProgressBar.class);
    target.tvExpCurrent = Utils.findRequiredViewAsType(source, R.id.tv_recap_exp_current, "field 'tvExpCurrent'", TextView.class);
    target.tvExpMax = Utils.findRequiredViewAsType(source, R.id.tv_recap_exp_max, "field 'tvExpMax'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_recap_level, "field 'tvLevel'", TextView.class);
    target.llRow1 = Utils.findRequiredViewAsType(source, R.id.ll_recap_row1, "field 'llRow1'", LinearLayout.class);
    target.llRow2 = Utils.findRequiredViewAsType(source, R.id.ll_recap_row2, "field 'llRow2'", LinearLayout.class);
    target.llRow3 = Utils.findRequiredViewAsType(source, R.id.ll_recap_row3, "field 'llRow3'", LinearLayout.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_recap_coins, "field 'tvCoins'", TextView.class);
    target.grammarLayout = Utils.findRequiredViewAsType(source, R.id.ll_recap_grammar, "field 'grammarLayout'", LinearLayout.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.fl_recap_loading, "field 'layoutLoading'", FrameLayout.class);
    target.imgLoading = Utils.findRequiredViewAsType(source, R.id.img_recap_loading, "field 'imgLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_recap_close, "method 'goToTopics'");
    viewImgRecapClose = view;
    // The debouncing listener ignores repeat taps in quick succession, so a double tap does not
    // reach goToTopics twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goToTopics();
      }
    });
  }

  @Override
  public void unbind() {
    RecapFragment target = this.target;
    // The first call clears target, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTopic = null;
    target.imgBarBg = null;
    target.progressBar = null;
    target.tvExpCurrent = null;
    target.tvExpMax = null;
    target.tvLevel = null;
    target.llRow1 = null;
    target.llRow2 = null;
    target.llRow3 = null;
    target.tvCoins = null;
    target.grammarLayout = null;
    target.layoutLoading = null;
    target.imgLoading = null;

    // Dropping the listener keeps the close view from holding on to the fragment after unbind.
    viewImgRecapClose.setOnClickListener(null);
    viewImgRecapClose = null;
  }
}

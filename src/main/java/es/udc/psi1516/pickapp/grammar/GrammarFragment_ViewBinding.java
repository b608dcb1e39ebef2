/*
 * Connects a GrammarFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the fragment's fields. It also routes taps on the tip OK button to hideTips through
 * a debouncing listener. unbind clears those fields and the button's listener again.
 */
package es.udc.psi1516.pickapp.grammar;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import es.udc.psi1516.pickapp.R;

public class GrammarFragment_ViewBinding implements Unbinder {
  private GrammarFragment target;

  private View viewBtnGrammarTipOk;

  public GrammarFragment_ViewBinding(final GrammarFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when no view has that id or the view has another type; the
    // quoted text names the field in that error.
    target.lessonList = Utils.findRequiredViewAsType(source, R.id.grammar_list, "field 'lessonList'", RecyclerView.class);
    target.viewBg = Utils.findRequiredView(source, R.id.grammar_bg, "field 'viewBg'");
    target.headerView = Utils.findRequiredViewAsType(source, R.id.grammar_header_layout, "field 'headerView'", AppBarLayout.class);
    target.tvSortAphabetical = Utils.findRequiredViewAsType(source, R.id.tv_grammar_sort_alph, "field 'tvSortAphabetical'", TextView.class);
    target.tvSortBest = Utils.findRequiredViewAsType(source, R.id.tv_grammar_sort_best, "field 'tvSortBest'", TextView.class);
    target.tvSortWorst = Utils.findRequiredViewAsType(source, R.id.tv_grammar_sort_worst, "field 'tvSortWorst'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.grammar_nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.grammar_tv_coins, "field 'tvCoins'", TextView.class);
    target.layoutTips = Utils.findRequiredViewAsType(source, R.id.layout_grammar_tips, "field 'layoutTips'", CoordinatorLayout.class);
    target.etFilter = Utils.findRequiredViewAsType(source, R.id.et_grammar_filter, "field 'etFilter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_grammar_tip_ok, "method 'hideTips'");
    // Keeps the button so unbind can remove its click listener later.
    viewBtnGrammarTipOk = view;
    // The debouncing listener drops repeated taps that arrive before it re-enables, so a quick
    // double tap runs hideTips once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideTips();
      }
    });
  }

  @Override
  public void unbind() {
    GrammarFragment target = this.target;
    // Clearing target first marks the binding as used, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonList = null;
    target.viewBg = null;
    target.headerView = null;
    target.tvSortAphabetical = null;
    target.tvSortBest = null;
    target.tvSortWorst = null;
    target.nestedScrollView = null;
    target.tvCoins = null;
    target.layoutTips = null;
    target.etFilter = null;

    viewBtnGrammarTipOk.setOnClickListener(null);
    viewBtnGrammarTipOk = null;
  }
}

/*
 * Fills the four view fields of a GrammarGroupFragment from its layout by id, and clears them
 * again in unbind. A lookup fails when a view is missing or has another type. unbind throws
 * IllegalStateException if it is called a second time.
 */
package es.udc.psi1516.pickapp.grammar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class GrammarGroupFragment_ViewBinding implements Unbinder {
  private GrammarGroupFragment target;

  public GrammarGroupFragment_ViewBinding(GrammarGroupFragment target,
      View source) {
    this.target = target;

    target.lessonList = Utils.findRequiredViewAsType(source, R.id.grammar_group_list, "field 'lessonList'", RecyclerView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_grammar_group_header, "field 'layoutHeader'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_grammar_group_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_grammar_group_subtitle, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GrammarGroupFragment target = this.target;
    // target is nulled before the fields are cleared, which is what makes a second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonList = null;
    target.layoutHeader = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}

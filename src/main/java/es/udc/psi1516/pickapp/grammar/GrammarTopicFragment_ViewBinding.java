/*
 * Connects the fragment's view fields to the views in an inflated layout for the Butter Knife
 * library, and disconnects them again. The constructor looks up each id in the source view and
 * stores the result in the matching field. unbind clears those fields and drops the fragment
 * reference, so the fragment no longer holds the views.
 */
package es.udc.psi1516.pickapp.grammar;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class GrammarTopicFragment_ViewBinding implements Unbinder {
  private GrammarTopicFragment target;

  public GrammarTopicFragment_ViewBinding(GrammarTopicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another class, and the
    // field name in its message says which binding broke.
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_grammar_topic_header, "field 'layoutHeader'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_grammar_topic_header_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_grammar_topic_header_subtitle, "field 'tvSubtitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_grammar, "field 'webView'", WebView.class);
    target.layoutSection = Utils.findRequiredViewAsType(source, R.id.layout_grammar_topic_section, "field 'layoutSection'", RelativeLayout.class);
    target.tvSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_grammar_topic_section_title, "field 'tvSectionTitle'", TextView.class);
    // The arrows are bound as plain View, so any view class in the layout will do.
    target.leftArrow = Utils.findRequiredView(source, R.id.img_grammar_topic_section_left, "field 'leftArrow'");
    target.rightArrow = Utils.findRequiredView(source, R.id.img_grammar_topic_section_right, "field 'rightArrow'");
    target.webViewSection = Utils.findRequiredViewAsType(source, R.id.web_grammar_section, "field 'webViewSection'", WebView.class);
  }

  @Override
  public void unbind() {
    GrammarTopicFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHeader = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.webView = null;
    target.layoutSection = null;
    target.tvSectionTitle = null;
    target.leftArrow = null;
    target.rightArrow = null;
    target.webViewSection = null;
  }
}

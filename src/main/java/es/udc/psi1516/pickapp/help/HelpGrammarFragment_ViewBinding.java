/*
 * Binds each view field of HelpGrammarFragment to its view in the inflated layout, and unbind
 * clears those fields again. No click handling is set here; the fragment arms its own listeners
 * step by step.
 */
package es.udc.psi1516.pickapp.help;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.views.GrammarBlankView;
import es.udc.psi1516.pickapp.views.GrammarItemView;

/**
 * Holds the target only from construction until unbind; a null target marks the bindings as
 * cleared.
 */
public class HelpGrammarFragment_ViewBinding implements Unbinder {
  private HelpGrammarFragment target;

  @UiThread
  public HelpGrammarFragment_ViewBinding(HelpGrammarFragment target, View source) {
    this.target = target;

    // A missing id fails with an exception whose message includes the quoted field description;
    // the AsType variant also checks the view's class.
    target.blank1 = Utils.findRequiredViewAsType(source, R.id.help_grammar_blank_1, "field 'blank1'", GrammarBlankView.class);
    target.blank2 = Utils.findRequiredViewAsType(source, R.id.help_grammar_blank_2, "field 'blank2'", GrammarBlankView.class);
    target.step1Blank = Utils.findRequiredView(source, R.id.help_grammar_step1_blank, "field 'step1Blank'");
    target.step1Item = Utils.findRequiredView(source, R.id.help_grammar_step1_item, "field 'step1Item'");
    target.step2Item = Utils.findRequiredView(source, R.id.help_grammar_step2_item, "field 'step2Item'");
    target.step3Blank = Utils.findRequiredView(source, R.id.help_grammar_step3_blank, "field 'step3Blank'");
    target.step4Item = Utils.findRequiredView(source, R.id.help_grammar_step4_item, "field 'step4Item'");
    target.step5 = Utils.findRequiredView(source, R.id.help_grammar_step5, "field 'step5'");
    target.step1ItemArrow = Utils.findRequiredView(source, R.id.help_grammar_step1_item_arrow, "field 'step1ItemArrow'");
    target.step2ItemArrow = Utils.findRequiredView(source, R.id.help_grammar_step2_item_arrow, "field 'step2ItemArrow'");
    target.step3BlankArrow = Utils.findRequiredView(source, R.id.help_grammar_step3_blank_arrow, "field 'step3BlankArrow'");
    target.step4ItemArrow = Utils.findRequiredView(source, R.id.help_grammar_step4_item_arrow, "field 'step4ItemArrow'");
    target.step5Arrow = Utils.findRequiredView(source, R.id.help_grammar_step5_arrow, "field 'step5Arrow'");
    // Note the id pairing: itemMore comes from help_grammar_item_more_than and itemMoreWrong from
    // help_grammar_item_more.
    target.itemMore = Utils.findRequiredViewAsType(source, R.id.help_grammar_item_more_than, "field 'itemMore'", GrammarItemView.class);
    target.itemMoreWrong = Utils.findRequiredViewAsType(source, R.id.help_grammar_item_more, "field 'itemMoreWrong'", GrammarItemView.class);
    target.itemFamous = Utils.findRequiredViewAsType(source, R.id.help_grammar_item_famous, "field 'itemFamous'", GrammarItemView.class);
    target.buttonNext = Utils.findRequiredView(source, R.id.help_grammar_next, "field 'buttonNext'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpGrammarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated call fail the check above.
    this.target = null;

    target.blank1 = null;
    target.blank2 = null;
    target.step1Blank = null;
    target.step1Item = null;
    target.step2Item = null;
    target.step3Blank = null;
    target.step4Item = null;
    target.step5 = null;
    target.step1ItemArrow = null;
    target.step2ItemArrow = null;
    target.step3BlankArrow = null;
    target.step4ItemArrow = null;
    target.step5Arrow = null;
    target.itemMore = null;
    target.itemMoreWrong = null;
    target.itemFamous = null;
    target.buttonNext = null;
  }
}

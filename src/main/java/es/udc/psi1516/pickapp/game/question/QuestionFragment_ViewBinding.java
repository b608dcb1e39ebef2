/*
 * Wires the views of a question screen's layout into the fields of a QuestionFragment and later
 * clears them. The constructor looks up each of eight views by resource id in the given root view
 * and stores it, cast to its widget type, straight into the fragment's fields, so the fragment can
 * use them as soon as this object exists. unbind releases those references and cuts the link to
 * the fragment, and works only once per binding.
 */
package es.udc.psi1516.pickapp.game.question;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from the source view or the view has another
    // type, and the message names the field.
    target.btnAns1 = Utils.findRequiredViewAsType(source, R.id.btn_ans1, "field 'btnAns1'", Button.class);
    target.btnAns2 = Utils.findRequiredViewAsType(source, R.id.btn_ans2, "field 'btnAns2'", Button.class);
    target.btnAns3 = Utils.findRequiredViewAsType(source, R.id.btn_ans3, "field 'btnAns3'", Button.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.frame_question_activity, "field 'layout'", FrameLayout.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_question_bg, "field 'imgBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAns1 = null;
    target.btnAns2 = null;
    target.btnAns3 = null;
    target.tvQuestion = null;
    target.imgQuestion = null;
    target.layout = null;
    target.tvTimer = null;
    target.imgBg = null;
  }
}

/*
 * Wires the lesson link image and the answer background frame of an ImageQuestionFragment's view
 * into its fields, and fails if either id is missing or has the wrong type. unbind clears both
 * fields and the link to the fragment, and throws if called a second time.
 */
package es.udc.psi1516.pickapp.game.recap;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class ImageQuestionFragment_ViewBinding implements Unbinder {
  private ImageQuestionFragment target;

  public ImageQuestionFragment_ViewBinding(ImageQuestionFragment target, View source) {
    this.target = target;

    target.imgLink = Utils.findRequiredViewAsType(source, R.id.img_frag_image_question_link, "field 'imgLink'", ImageView.class);
    target.bgAnswer = Utils.findRequiredViewAsType(source, R.id.img_frag_layout_img, "field 'bgAnswer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ImageQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLink = null;
    target.bgAnswer = null;
  }
}

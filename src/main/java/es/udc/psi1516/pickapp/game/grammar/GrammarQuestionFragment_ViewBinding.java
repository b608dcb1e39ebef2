/*
 * Binds GrammarQuestionFragment to its inflated layout. The constructor looks up the content
 * layout, both flow layouts and the answer text view by id with type checks, and it finds the next
 * and finish buttons. Both buttons get a debouncing listener that passes the clicked view to
 * onButtonClick. unbind clears every bound field and both listeners, and it may run only once.
 */
package es.udc.psi1516.pickapp.game.grammar;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

import org.apmem.tools.layouts.FlowLayout;

public class GrammarQuestionFragment_ViewBinding implements Unbinder {
    private GrammarQuestionFragment target;

    private View view2131296346;
    private View view2131296345;

    public GrammarQuestionFragment_ViewBinding(final GrammarQuestionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of a different class,
        // so a layout mismatch fails here rather than when the field is used.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.question_grammar_content, "field 'contentLayout'", LinearLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.flowlayout_fragment_grammar, "field 'layout'", FlowLayout.class);
        target.layoutOptions = Utils.findRequiredViewAsType(source, R.id.flowlayout_fragment_grammar_options, "field 'layoutOptions'", FlowLayout.class);
        target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_fragment_grammar_correct, "field 'tvCorrect'", TextView.class);
        View view;
        // Each button is looked up once and serves both as the cast field and as the view that
        // gets the listener.
        view = Utils.findRequiredView(source, R.id.btn_fragment_grammar_next, "field 'btnNext' and method 'onButtonClick'");
        target.btnNext = Utils.castView(view, R.id.btn_fragment_grammar_next, "field 'btnNext'", Button.class);
        view2131296346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets onButtonClick disable whichever of the two buttons
                // was pressed.
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fragment_grammar_finish, "field 'btnFinish' and method 'onButtonClick'");
        target.btnFinish = Utils.castView(view, R.id.btn_fragment_grammar_finish, "field 'btnFinish'", Button.class);
        view2131296345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // this.target is cleared before the fields are nulled, so a repeated unbind call hits the
        // null check and throws IllegalStateException.
        GrammarQuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentLayout = null;
        target.layout = null;
        target.layoutOptions = null;
        target.tvCorrect = null;
        target.btnNext = null;
        target.btnFinish = null;

        view2131296346.setOnClickListener(null);
        view2131296346 = null;
        view2131296345.setOnClickListener(null);
        view2131296345 = null;
    }
}

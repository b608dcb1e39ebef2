/*
 * Connects the two clickable views of the go-grammar layout to GoGrammarFragment. The constructor
 * looks up each view in the inflated source and installs a debouncing listener that calls endGame
 * or goGrammar. It keeps both views so that unbind can detach their listeners later. unbind may
 * run only once, because it nulls target and a second call throws.
 */
package es.udc.psi1516.pickapp.game.grammar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.udc.psi1516.pickapp.R;

public class GoGrammarFragment_ViewBinding implements Unbinder {
    private GoGrammarFragment target;

    private View view2131296753;
    private View view2131296754;

    public GoGrammarFragment_ViewBinding(final GoGrammarFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and the text names the bound method
        // in that error, so a layout mismatch shows up at bind time.
        view = Utils.findRequiredView(source, R.id.tv_go_grammar_end, "method 'endGame'");
        view2131296753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.endGame();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_grammar_go, "method 'goGrammar'");
        view2131296754 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goGrammar();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous classes that captured target.
        view2131296753.setOnClickListener(null);
        view2131296753 = null;
        view2131296754.setOnClickListener(null);
        view2131296754 = null;
    }
}

/*
 * Shows the screen offered before the grammar round, with two choices: end the game now or go on
 * to the grammar questions. Both choices leave through navigateTo with a screen key.
 */
package es.udc.psi1516.pickapp.game.grammar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.base.BaseSimpleFragment;

public class GoGrammarFragment extends BaseSimpleFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_go_grammar, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_go_grammar_end)
    void endGame() {
        Bundle data = new Bundle();
        // False tells the finish screen that grammar was skipped; GrammarQuestionFragment sends
        // true after its last question.
        data.putBoolean("KEY_HAS_GRAMMAR", false);
        navigateTo("FINISH_GAME_SCREEN", data);
    }

    @OnClick(R.id.tv_go_grammar_go)
    void goGrammar() {
        navigateTo("GRAMMAR_QUESTION_SCREEN", null);
    }
}

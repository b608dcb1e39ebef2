/*
 * Supplies the grammar questions and records the answers. The constructor loads a random question
 * list from GrammarDao, and the fragment reads questions by index and asks for their count.
 * saveResult keeps a running total of correct answers in preferences and writes each question's
 * position and correctness back through the DAO. isHelpEnabled and disableHelp read and clear the
 * help preference.
 */
package es.udc.psi1516.pickapp.game.grammar;

import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.grammar.Grammar;
import es.udc.psi1516.pickapp.model.grammar.GrammarDao;
import es.udc.psi1516.pickapp.model.grammar.RawGrammar;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import java.util.List;

import javax.inject.Inject;

public class GrammarQuestionPresenter extends BasePresenter<BaseView> {
    private PreferencesManager prefManager;
    private GrammarDao grammarDao;
    private List<RawGrammar> questions;
    private int correctAns = 0;


    @Inject
    public GrammarQuestionPresenter(GrammarDao grammarDao, PreferencesManager prefManager) {
        this.grammarDao = grammarDao;
        this.prefManager = prefManager;
        if(this.questions == null) {
            try {
                // If getRandom throws, questions stays null and getNumberQuestions reports 0.
                this.questions = grammarDao.getRandom();
            } catch (InstanceNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        this.grammarDao = null;
        this.questions = null;
        this.prefManager = null;
    }

    RawGrammar getGrammarQuestion(int i) {
        // An index past the end returns null, which newQuestion checks before building a question.
        if(i >= questions.size()) return null;
        
        return questions.get(i);
    }

    int getNumberQuestions() {
        if(this.questions == null) return 0;
        return this.questions.size();
    }

    boolean isHelpEnabled() {
        return prefManager.helpIsEnabled("PREF_HELP_ENABLED_GRAMMAR");
    }

    void disableHelp() {
        prefManager.helpSetDisabled("PREF_HELP_ENABLED_GRAMMAR");
    }

    void saveResult(int position, boolean correct) {
        // correctAns accumulates over calls on this presenter, so grammarSave always gets the
        // total so far; answers right, wrong, right save 1, 1, 2.
        if(correct) correctAns++;
        prefManager.grammarSave(correctAns);

        try {
            // position is the same list index used by getGrammarQuestion, so the stored record is
            // the question just answered.
            Grammar grammar = grammarDao.getById(getGrammarQuestion(position).getId());
            grammar.setPosition(position);
            grammar.setCorrect(correct);
            grammarDao.update(grammar);
        } catch (InstanceNotFoundException e) {
            e.printStackTrace();
        }
    }
}

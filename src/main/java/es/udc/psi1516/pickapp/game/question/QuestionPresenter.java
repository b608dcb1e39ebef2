/*
 * Holds one round of quiz questions and the player's running score for the question screen. The
 * constructor loads a random list of questions from the DAO. The screen reads them by position
 * through getQuestion and getNumberQuestions and reports each answer through saveResult, which
 * adds to the score, saves it to preferences and marks the question in the DAO. onDestroy drops
 * the list and both collaborators, after which getQuestion returns null and the count is zero.
 */
package es.udc.psi1516.pickapp.game.question;

import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.question.Question;
import es.udc.psi1516.pickapp.model.question.QuestionDao;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import java.util.List;

import javax.inject.Inject;

public class QuestionPresenter extends BasePresenter<BaseView> {
    /**
     * Stays null when no questions were found, which getQuestion and getNumberQuestions treat as
     * an empty round.
     */
    private List<Question> questions = null;
    /**
     * correctAns and timeBonus add up over the whole round and are saved together after each
     * correct answer.
     */
    private int correctAns = 0;
    private int timeBonus = 0;

    private QuestionDao questionDao;
    private PreferencesManager preferencesManager;

    @Inject
    public QuestionPresenter (final QuestionDao questionDao, final PreferencesManager preferencesManager) {
        this.questionDao = questionDao;
        this.preferencesManager = preferencesManager;

        try {
            questions = questionDao.getRandom();
        }catch (InstanceNotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy () {
        preferencesManager = null;
        questions = null;
        questionDao = null;
    }

    /**
     * Returns null rather than throwing for positions at or past the end.
     */
    Question getQuestion (int position) {
        if (questions == null || position >= questions.size()) return null;
        return questions.get(position);
    }

    int getNumberQuestions () {
        if (questions == null)
            return 0;
        return questions.size();
    }
    /**
     * Saves a question answer
     * @param position The question position
     * @param correct True if the answer was correct, false otherwise
     * @param timeBonus Time left if the question was correct
     */
    void saveResult (int position, boolean correct, float timeBonus) {
        if (correct) {
            correctAns++;
            // For example, 5.0 seconds gives round(2.5) = 3, so 6 is added, while 4.9 gives
            // round(2.45) = 2, so 4 is added.
            this.timeBonus += Math.round(timeBonus/2)*2; // Rounded by 2
            preferencesManager.gameSave(this.correctAns, this.timeBonus);
        }

        // Wrong answers leave the score alone but still record position and outcome on the
        // question.
        Question question = getQuestion(position);

        question.setPosition(position);
        question.setCorrect(correct);

        questionDao.update(question);
    }

}

/*
 * Loads the data behind one grammar lesson screen: the lesson row by id and a score line from the
 * user's lesson record. Each result is kept in a field once it is built, so later calls return the
 * stored value without querying again.
 */
package es.udc.psi1516.pickapp.grammar;

import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.exceptions.LessonNotFoundException;
import es.udc.psi1516.pickapp.model.lesson.Lesson;
import es.udc.psi1516.pickapp.model.lesson.LessonDao;
import es.udc.psi1516.pickapp.model.user.UserLesson;
import es.udc.psi1516.pickapp.model.user.UserLessonDao;

import javax.inject.Inject;

public class GrammarTopicPresenter extends BasePresenter<BaseView> {

    private Lesson lesson;
    private LessonDao lessonDao;
    private UserLessonDao userLessonDao;
    private String score;

    @Inject
    public GrammarTopicPresenter(LessonDao lessonDao, UserLessonDao userLessonDao) {
        lesson = null;
        score = null;
        this.lessonDao = lessonDao;
        this.userLessonDao = userLessonDao;
    }

    @Override
    protected void onDestroy() {
        this.lesson = null;
        this.lessonDao = null;
    }

    /**
     * Once a lesson is found, it is returned on every later call, whatever id is passed; a missing
     * lesson prints the exception and returns null, and the next call queries again.
     */
    Lesson getGrammarTopic(long id) {
        if (lesson == null) {
            try {
                lesson = lessonDao.getById(id);
            } catch (LessonNotFoundException e) {
                e.printStackTrace();
            }
        }
        return lesson;
    }

    /**
     * The score text is built once and then returned for any later lessonId, in one of three
     * forms: a fixed message when nothing has been played, the played count as failures when none
     * were correct, or the correct percentage.
     */
    String getLessonScore(long lessonId) {
        if (score == null) {
            UserLesson lesson = userLessonDao.getByLesson(lessonId);
            if (lesson.getPlayed() == 0) {
                score = "No played yet";
            } else if (lesson.getCorrect() == 0) {
                score = String.format("%s failed answers", String.valueOf(lesson.getPlayed()));
            } else {
                // The percentage is truncated, not rounded: 3 correct out of 7 played gives 300 /
                // 7 = 42.86, shown as "42% correct answers".
                score = ((int) ((lesson.getCorrect() * 100f) / lesson.getPlayed())) +
                        "% correct answers";
            }
        }
        return score;
    }
}

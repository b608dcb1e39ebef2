/*
 * Supplies ProfileGrammarFragment with the user and with the best and worst lesson lists, passing
 * each request to an injected DAO. onDestroy drops all three DAO references, so calling any getter
 * after it fails with a NullPointerException.
 */
package es.udc.psi1516.pickapp.profile;

import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.lesson.LessonDao;
import es.udc.psi1516.pickapp.model.user.User;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.model.user.UserLesson;
import es.udc.psi1516.pickapp.model.user.UserLessonDao;

import java.text.ParseException;
import java.util.List;

import javax.inject.Inject;

public class ProfileGrammarPresenter extends BasePresenter<BaseView> {

    private LessonDao lessonDao;
    private UserLessonDao userLessonDao;
    private UserDao userDao;

    @Inject
    public ProfileGrammarPresenter(UserDao userDao, LessonDao lessonDao, UserLessonDao userLessonDao) {
        this.lessonDao = lessonDao;
        this.userLessonDao = userLessonDao;
        this.userDao = userDao;
    }

    @Override
    protected void onDestroy() {
        lessonDao = null;
        userLessonDao = null;
        userDao = null;
    }

    /**
     * limit goes straight to the DAO; the fragment passes 5 and pads the chart up to that count
     * itself.
     */
    public List<UserLesson> getBest(int limit) {
        return userLessonDao.getBest(limit);
    }

    public List<UserLesson> getWorst(int limit) {
        return userLessonDao.getWorst(limit);
    }

    /**
     * If the lookup throws InstanceNotFoundException or ParseException, the stack trace is printed
     * and null is returned. The fragment then shows "-" for the coin count.
     */
    public User getUser() {
        try {
            return userDao.get();
        } catch (InstanceNotFoundException | ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}

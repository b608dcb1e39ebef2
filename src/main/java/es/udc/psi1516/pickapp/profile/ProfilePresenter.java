package es.udc.psi1516.pickapp.profile;

import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.user.User;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.model.user.UserLessonDao;
import es.udc.psi1516.pickapp.model.user.UserPlayedDao;

import java.text.ParseException;

import javax.inject.Inject;

/**
 *  Presenter for the Fragment that shows the Profile.
 */
public class ProfilePresenter extends BasePresenter<BaseView> {

    private UserDao userDao;
    private UserPlayedDao userPlayedDao;
    private UserLessonDao userLessonDao;


    /**
     * Constructor of the presenter.
     * @param userDao Dao of the user
     */
    @Inject
    public ProfilePresenter(UserDao userDao, UserPlayedDao userPlayedDao, UserLessonDao userLessonDao){
        this.userDao = userDao;
        this.userPlayedDao = userPlayedDao;
        this.userLessonDao = userLessonDao;
    }

    /**
     * After this, getUser throws NullPointerException.
     */
    @Override protected void onDestroy() {
        this.userDao = null;
        this.userPlayedDao = null;
        this.userLessonDao = null;

    }



    /**
     * Method to get the info of the user from the userDao
     * @return a user object of the current user.
     */
    User getUser(){
        // Stays null when no user exists or parsing fails. The exceptions are only logged, so
        // callers must handle null.
        User user  = null;
        try {
            user = this.userDao.get();
        } catch (InstanceNotFoundException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return user;
    }



}

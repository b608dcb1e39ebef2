/*
 * Supplies ProfileInfoFragment with user, topic and play statistics by passing calls on to three
 * injected DAOs. Lookups that can fail with a checked exception print the stack trace and return
 * null, leaving the missing value to the caller. The list and level queries go straight through to
 * the DAO. onDestroy drops all three DAOs, so each getter here fails with a NullPointerException
 * if called after it.
 */
package es.udc.psi1516.pickapp.profile;

import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.exceptions.TopicNotFoundException;
import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.user.User;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.model.user.UserPlayed;
import es.udc.psi1516.pickapp.model.user.UserPlayedDao;

import java.text.ParseException;
import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for the ProfileInfoFragment
 */
public class ProfileInfoPresenter extends BasePresenter<BaseView> {

    private TopicDao topicDao;
    private UserPlayedDao userPlayedDao;
    private UserDao userDao;

    @Inject
    public ProfileInfoPresenter(UserDao userDao, TopicDao topicDao, UserPlayedDao userPlayedDao){
        this.topicDao = topicDao;
        this.userPlayedDao = userPlayedDao;
        this.userDao = userDao;
    }

    @Override protected void onDestroy() {
        topicDao = null;
        userPlayedDao = null;
        userDao = null;
    }

    public Topic getTopic(long topicId){
        Topic t = null;
        try {
            // A missing topic yields null, and the fragment's chart builders skip such topics.
            t = topicDao.getById(topicId);
        } catch (TopicNotFoundException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * numFav is passed on unchanged; any limit or ordering of the result comes from UserPlayedDao.
     */
    public List<UserPlayed> getFav(int numFav){
        return userPlayedDao.getPlayed(numFav);
    }

    public List<UserPlayed> getLevels(int numLevels){
        return userPlayedDao.getLevel(numLevels);
    }

    public String getLevel(){
        return String.valueOf(userPlayedDao.getTotalLevel());
    }

    public User getUser(){
        User u = null;
        try {
            u = userDao.get();
        } catch (InstanceNotFoundException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return u;
    }

}

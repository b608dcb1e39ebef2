package es.udc.psi1516.pickapp.model.user;

import es.udc.psi1516.pickapp.model.topic.UserTopic;

import java.util.List;

/**
 * Everything the server keeps about the user: the user, the played stats per topic, the scores
 * per lesson and the unlocked levels per topic.
 */
public class UserInfo {

    private User user;
    private List<UserPlayed> userPlayeds;
    private List<UserLesson> userLessons;
    private List<UserTopic> userTopics;

    public User getUser() {
        return user;
    }

    public List<UserPlayed> getUserPlayeds() {
        return userPlayeds;
    }

    public List<UserLesson> getUserLessons() {
        return userLessons;
    }

    public List<UserTopic> getUserTopics() {
        return userTopics;
    }
}

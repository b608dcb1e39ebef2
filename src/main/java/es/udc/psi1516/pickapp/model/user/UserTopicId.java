package es.udc.psi1516.pickapp.model.user;

/**
 * Id of the user's data about a topic.
 */
public class UserTopicId {

    private long topicId;

    private UserTopicId(long topicId) {
        this.topicId = topicId;
    }

    public static UserTopicId of(long topicId) {
        return new UserTopicId(topicId);
    }

    public long getTopicId() {
        return topicId;
    }
}

/*
 * Pairs a topic with the user's level and experience, and turns them into a point total through
 * getPointsFromLevel.
 */
package es.udc.psi1516.pickapp.model.user;

import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.utils.Constants;

public class UserTopicRank {

    private int level;
    private long exp;
    private Topic topic;

    public UserTopicRank(int level, long exp, Topic topic) {
        this.level = level;
        this.exp = exp;
        this.topic = topic;
    }

    public long getExp() {
        return exp;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public long getPoints() {
        return exp + getPointsFromLevel(level);
    }

    /**
     * Recursion adds LEVEL_RATIO_EXP times each level down to 1, giving the ratio times
     * level*(level+1)/2; level 3 yields the ratio times 6. It stops only at 0, so level must not
     * be negative.
     */
    public static long getPointsFromLevel(int level) {
        if (level == 0) {
            return 0;
        } else {
            return Constants.Game.LEVEL_RATIO_EXP * level + getPointsFromLevel(level - 1);
        }
    }
}

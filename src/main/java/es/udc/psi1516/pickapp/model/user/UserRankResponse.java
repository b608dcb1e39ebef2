/*
 * Pairs a topic id with its ranking rows. The list is stored and returned as given, so callers
 * share it.
 */
package es.udc.psi1516.pickapp.model.user;

import java.util.List;

/**
 * The ranking of a topic.
 */
public class UserRankResponse {

    private long topicId;
    private List<UserRank> ranks;

    public UserRankResponse(long topicId, List<UserRank> ranks) {
        this.topicId = topicId;
        this.ranks = ranks;
    }

    public long getTopicId() {
        return topicId;
    }

    public List<UserRank> getRanks() {
        return ranks;
    }
}

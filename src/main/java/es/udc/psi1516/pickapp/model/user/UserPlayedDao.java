/*
 * Contract for per-topic game statistics and cached topic leaderboards, covering single reads,
 * sorted lists, upserts, bulk replacement and the summed level across topics.
 */
package es.udc.psi1516.pickapp.model.user;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;

import java.util.List;

import javax.annotation.Nonnull;

public interface UserPlayedDao {
	void update(long topicId, int playedGames, int correct, int wrong, int exp, int level);
	void populate(List<UserPlayed> userPlayedResults) throws InsertErrorException;
    List<UserPlayed> getLevel(int count);
    List<UserPlayed> getPlayed(int count);
    List<UserTopicRank> getRanks();

	List<UserRank> getUserRanksByTopic(long topicId);

	/**
	 * Returns a default record for unknown topics instead of null.
	 */
	@Nonnull UserPlayed getByTopic(long topicId);


	int getTotalLevel();

	void updateUserRanks(UserRankResponse response) throws InsertErrorException;
}

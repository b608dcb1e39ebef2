package es.udc.psi1516.pickapp.model.topic;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.exceptions.TopicNotFoundException;

import java.util.List;

/**
 * Provides data operations for {@link Topic} entities.
 */
public interface TopicDao {

  /**
   * Finds all available topics.
   *
   * @return a list with all topics.
   */
  List<Topic> findAll();

  /**
   * Gets a topic from it's identifier.
   *
   * @param topicId The topic identifier.
   * @return The topic associated with that identifier.
   * @throws TopicNotFoundException If there is no topic with that identifier.
   */
  Topic getById(long topicId) throws TopicNotFoundException;

  /**
   * Inserts a list of topic into the database.
   *
   * @param topics List of topics.
   * @throws InsertErrorException If there was some error inserting the topics.
   */
  void insert(List<Topic> topics) throws InsertErrorException;

  /**
   * Deletes all topics from the database.
   */
  void deleteAll();

  /**
   * Inserts a set of topics user has played.
   *
   * @param levels The topics user has played.
   * @throws InsertErrorException If there was some error inserting the topics played.
   */
  void populateLevels(List<UserTopic> levels) throws InsertErrorException;

  /**
   * Unlock a new level from a specific topic.
   *
   * @param topic The topic that the level belongs to.
   * @param level The level to unlock.
   */
  void unlockLevel(Topic topic, TopicLevel level);
}

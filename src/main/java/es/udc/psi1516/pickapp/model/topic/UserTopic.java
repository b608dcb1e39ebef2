package es.udc.psi1516.pickapp.model.topic;

import es.udc.psi1516.pickapp.model.user.UserTopicId;

/**
 * DTO entity that contains the information about the topics played by an user
 */
public class UserTopic {

  /**
   * When levels are stored, only the topic id from this composite id is used.
   */
  private UserTopicId id;

  /**
   * Unlock flags are stored independently, so hard can be set while medium is not.
   */
  private boolean unlockedMedium;
  private boolean unlockedHard;

  /**
   * Creates a new instance of {@link UserTopic}.
   *
   * @param id The user topic id.
   * @param unlockedMedium If the medium level is unlocked.
   * @param unlockedHard If the hard level is unlocked.
   */
  public UserTopic(UserTopicId id, boolean unlockedMedium, boolean unlockedHard) {
    this.id = id;
    this.unlockedMedium = unlockedMedium;
    this.unlockedHard = unlockedHard;
  }

  public UserTopicId getId() {
    return id;
  }

  public void setId(UserTopicId id) {
    this.id = id;
  }

  public boolean isUnlockedMedium() {
    return unlockedMedium;
  }

  public void setUnlockedMedium(boolean unlockedMedium) {
    this.unlockedMedium = unlockedMedium;
  }

  public boolean isUnlockedHard() {
    return unlockedHard;
  }

  public void setUnlockedHard(boolean unlockedHard) {
    this.unlockedHard = unlockedHard;
  }
}

package es.udc.psi1516.pickapp.model.tips;

/**
 * Provides data operations for tips instances.
 */
public interface TipsDao {

  /**
   * Finds a random tip from the database.
   *
   * @return A random tip.
   */
  String findRandom();

}

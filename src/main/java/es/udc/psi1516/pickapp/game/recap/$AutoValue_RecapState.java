/*
 * Holds the immutable outcome of a round: whether it has a grammar lesson, plus level, experience
 * and coins. The constructor refuses null for any of the four values, which lets the accessors,
 * equals, hashCode and toString use the fields without null checks. Equality and hashing cover all
 * four values, and equals compares against any RecapState through its accessors, not only against
 * this class.
 */
package es.udc.psi1516.pickapp.game.recap;

abstract class $AutoValue_RecapState extends RecapState {

  private final Boolean hasGrammar;
  private final Integer level;
  private final Integer exp;
  private final Integer coins;

  $AutoValue_RecapState(
      Boolean hasGrammar,
      Integer level,
      Integer exp,
      Integer coins) {
    // Each argument is checked before its field is set, so the exception names the first null in
    // parameter order.
    if (hasGrammar == null) {
      throw new NullPointerException("Null hasGrammar");
    }
    this.hasGrammar = hasGrammar;
    if (level == null) {
      throw new NullPointerException("Null level");
    }
    this.level = level;
    if (exp == null) {
      throw new NullPointerException("Null exp");
    }
    this.exp = exp;
    if (coins == null) {
      throw new NullPointerException("Null coins");
    }
    this.coins = coins;
  }

  @Override
  public Boolean hasGrammar() {
    return hasGrammar;
  }

  @Override
  public Integer level() {
    return level;
  }

  @Override
  public Integer exp() {
    return exp;
  }

  @Override
  public Integer coins() {
    return coins;
  }

  @Override
  public String toString() {
    return "RecapState{"
        + "hasGrammar=" + hasGrammar + ", "
        + "level=" + level + ", "
        + "exp=" + exp + ", "
        + "coins=" + coins
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RecapState) {
      RecapState that = (RecapState) o;
      return (this.hasGrammar.equals(that.hasGrammar()))
           && (this.level.equals(that.level()))
           && (this.exp.equals(that.exp()))
           && (this.coins.equals(that.coins()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by the constant 1000003 and XORs in each field in turn, so equal values always
    // give the same hash and the order of the fields affects the result.
    int h = 1;
    h *= 1000003;
    h ^= hasGrammar.hashCode();
    h *= 1000003;
    h ^= level.hashCode();
    h *= 1000003;
    h ^= exp.hashCode();
    h *= 1000003;
    h ^= coins.hashCode();
    return h;
  }

}

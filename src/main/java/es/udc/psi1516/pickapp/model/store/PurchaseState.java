package es.udc.psi1516.pickapp.model.store;

/**
 * Describes the state of a purchase.
 */
public enum PurchaseState {

  /**
   * The purchase was done correctly.
   */
  PURCHASED(0),

  /**
   * The purchase has been cancelled.
   */
  CANCELLED(1),

  /**
   * The purchase is in progress.
   */
  PENDING(2),

  /**
   * Unknown state.
   */
  UNK(3);

  /**
   * Numeric code fixed per constant by its constructor argument; getCode returns it unchanged.
   */
  private int code;

  PurchaseState(int code) {
    this.code = code;
  }

  /**
   * Gets the code of the state.
   *
   * @return The code that identifies the state.
   */
  public int getCode() {
    return code;
  }

  /**
   * Gets the state from its code.
   *
   * @param code The code that identifies the state.
   * @return A {@link PurchaseState}.
   */
  public static PurchaseState from(int code) {
    // Any code without a case below yields UNK rather than throwing.
    switch (code) {
      case 1:
        return PURCHASED;
      case 2:
        return PENDING;
      default:
        return UNK;
    }
  }
}

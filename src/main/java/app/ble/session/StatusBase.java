package app.ble.session;

/**
 * Runtime exception of the card runtime that carries a short reason code.
 */
public class StatusBase extends RuntimeException {
  private short reason;

  public StatusBase(short reason) {
    this.reason = reason;
  }

  public short getReason() {
    return this.reason;
  }

  public void setReason(short reason) {
    this.reason = reason;
  }
}

/*
 * Builds a RANGE event carrying min and max both as event entries and as fields; the values are
 * stored exactly as given.
 */
package app.ble.session;

import kotlin.TuplesKt;

@SuppressWarnings("unused")
public final class RangeResult extends BaseEvent {
  private final int min;
  private final int max;

  public RangeResult(int min, int max) {
    super(
        Event.Kind.RANGE,
        TuplesKt.to(TextCodec.decodeSimple("", (char) 134, (char) 2), min),
        TuplesKt.to(TextCodec.decodeSimple("", (char) 227, (char) 3), max));
    this.min = min;
    this.max = max;
  }

  public int getMin() {
    return min;
  }

  public int getMax() {
    return max;
  }
}

/*
 * Builds a DEFAULTS event whose number parameters hold one entry, a key string mapped to -1.
 */
package app.ble.session;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.TuplesKt;

@SuppressWarnings("unused")
public final class DefaultValues extends BaseEvent {
  private static String defaultKey = TextCodec.decodeSimple("", (char) 100, (char) 1);
  public static final Companion Companion;
  static {
    final Companion companion = new Companion((DefaultConstructorMarker) null);
    Companion = companion;
    defaultKey = TextCodec.decodeSimple("", (char) 201, (char) 2);
  }

  public DefaultValues() {
    super(Event.Kind.DEFAULTS);
  }

  public static final String getDefaultKey() {
    return defaultKey;
  }

  @Override
  public Map<String, Number> getNumberParams() {
    // A new single-entry map is built on every call.
    return MapsKt.mapOf(TuplesKt.to(defaultKey, Integer.valueOf(-1)));
  }

  public static final class Companion {
    private Companion() {}

    public final String getKey() {
      return getDefaultKey();
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}

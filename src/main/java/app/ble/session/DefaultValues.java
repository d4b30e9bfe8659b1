package app.ble.session;

import java.util.Map;

import kotlin.a.z;
import kotlin.e.b.g;
import kotlin.o;

@SuppressWarnings("unused")
public final class DefaultValues extends BaseEvent {
  private static String defaultKey = TextCodec.decodeSimple("", (char) 100, (char) 1);
  public static final Companion Companion;
  static {
    final Companion companion = new Companion((g) null);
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
    return z.a(o.a(defaultKey, Integer.valueOf(-1)));
  }

  public static final class Companion {
    private Companion() {}

    public final String getKey() {
      return getDefaultKey();
    }

    public Companion(g $constructor_marker) {
      this();
    }
  }
}

package app.ble.session;

import kotlin.e.b.g;
import kotlin.e.b.l;
import kotlin.o;

@SuppressWarnings("unused")
public final class ErrorResult extends BaseEvent {
  private static String messageKey = TextCodec.decodeText("", (char) 243, (char) 111, (char) 0);
  private static String causeKey = TextCodec.decodeText("", (char) 140, (char) 202, (char) 3);
  public static final Companion Companion;
  static {
    final Companion companion = new Companion((g) null);
    Companion = companion;
    messageKey = TextCodec.decodeText("", (char) 93, (char) 217, (char) 2);
    causeKey = TextCodec.decodeSimple("", (char) 210, (char) 3);
  }

  public ErrorResult(Session2 s, Exception error) {
    super(
        Event.Kind.ERROR,
        o.a(messageKey, StackTraces.toStackTraceString(checkArgs(s, error))),
        o.a(causeKey, s.getId()));
  }

  // Null checks on the parameters have to run before the superclass arguments are built.
  private static Exception checkArgs(Session2 s, Exception error) {
    l.c(s, TextCodec.decodeSimple("", (char) 124, (char) 0));
    l.c(error, TextCodec.decodeSimple("", (char) 177, (char) 2));
    return error;
  }

  public static final class Companion {
    private Companion() {}

    public Companion(g $constructor_marker) {
      this();
    }
  }
}

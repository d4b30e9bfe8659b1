/*
 * Builds an ERROR event with two entries: the exception's stack trace text under messageKey and
 * the session's id under causeKey. Both keys are reassigned in the static block, replacing their
 * field initializers.
 */
package app.ble.session;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

@SuppressWarnings("unused")
public final class ErrorResult extends BaseEvent {
  private static String messageKey = TextCodec.decodeText("", (char) 243, (char) 111, (char) 0);
  private static String causeKey = TextCodec.decodeText("", (char) 140, (char) 202, (char) 3);
  public static final Companion Companion;
  static {
    final Companion companion = new Companion((DefaultConstructorMarker) null);
    Companion = companion;
    messageKey = TextCodec.decodeText("", (char) 93, (char) 217, (char) 2);
    causeKey = TextCodec.decodeSimple("", (char) 210, (char) 3);
  }

  public ErrorResult(Session2 s, Exception error) {
    // Arguments are evaluated left to right, so checkArgs runs before the stack trace is formatted
    // and before s.getId() is called.
    super(
        Event.Kind.ERROR,
        TuplesKt.to(messageKey, ThrowableFormatter.toStackTraceString(checkArgs(s, error))),
        TuplesKt.to(causeKey, s.getId()));
  }

  // Null checks on the parameters have to run before the superclass arguments are built.
  private static Exception checkArgs(Session2 s, Exception error) {
    // Each check throws if its argument is null, which stops construction before the superclass
    // receives anything.
    Intrinsics.checkParameterIsNotNull(s, TextCodec.decodeSimple("", (char) 124, (char) 0));
    Intrinsics.checkParameterIsNotNull(error, TextCodec.decodeSimple("", (char) 177, (char) 2));
    return error;
  }

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}

/*
 * Renders a throwable's full stack trace, causes included, as a String by printing it through a
 * PrintWriter over a StringWriter.
 */
package app.ble.session;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ThrowableFormatter {
    public static final String toStackTraceString(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        String stackTrace = stringWriter.toString();

        return stackTrace;
    }
}

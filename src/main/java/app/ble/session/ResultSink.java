/*
 * Declares a sink that takes event kinds, whole events, integer entries by key, removals and
 * flushes.
 */
package app.ble.session;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public interface ResultSink {
  void report(Event.Kind kind);

  void put(String k, int v);

  void discard(String k);

  void accept(Event result);

  void flush();
}

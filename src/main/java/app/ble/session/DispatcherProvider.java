/*
 * Exposes a ResultSink through a single accessor for callers needing a dispatcher.
 */
package app.ble.session;

public interface DispatcherProvider {

    ResultSink getDispatcher();

}

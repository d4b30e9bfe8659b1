package app.ble.session;

public interface SessionProvider {
    SessionConfig getSessionConfig();
}

package app.ble.session;

public interface Stoppable {
    void release();
}

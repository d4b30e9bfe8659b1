package app.ble.session;

/**
 * A run of {@link SessionComponent} steps; run on its own or as a step of a {@link StepSequence}.
 */
public interface Session extends SessionProvider {

    void run();
}

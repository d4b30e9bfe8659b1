package app.ble.session;

/**
 * One step of a {@link SessionImpl}: an upgrade of what the SDK keeps on the device.
 */
public interface SessionComponent {

    /**
     * Runs the step once and tells how it went.
     */
    Enum<?> migrate();
}

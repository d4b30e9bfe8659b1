package app.ble.session;

/**
 * A command for the card, split into its header, data and expected length.
 */
public interface CardRequest {
    byte getCla();

    byte getIns();

    byte getP1();

    byte getP2();

    int getLc();

    byte[] getData();

    short getLe();
}

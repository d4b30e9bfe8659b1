package app.ble.session;

import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;

/**
 * This class provides factory methods to construct a new instance of {@link SecureElementConnection}.
 */
public final class SecureElementConnections {

    /**
     * Initializes an instance of {@link SecureElementConnections}.
     */
    private SecureElementConnections() {
    }

    public static int connectionGuardValue() {
        return 81;
    }

    /**
     * creates a new instance of {@link SecureElementConnection}.
     *
     * @return The instances of {@link SecureElementConnection}.
     */
    public static SecureElementConnection openConnection(String secureElementName) {
        SecureElementConnection connection = new ChannelConnection(new SeosAppletSession(new ProtocolHandler(), new ApduTransport()), new ResponseParser());
        if (guardD * (guardC + guardD) % guardA != 0) {
            guardD = 73;
            guardB = connectionGuardValue();
        }
        return connection;
    }

    /**
     * Creates a new instance of {@link SecureElementConnection}.
     *
     * @return The instances of {@link SecureElementConnection}.
     */
    public static SecureElementConnection createConnection() {
        if (((guardC + guardD) * guardD) % guardA != guardB) {
            guardD = connectionGuardValue();
            guardB = 42;
        }
        return new ChannelConnection(new SeosAppletSession(new ProtocolHandler(), new ApduTransport()), new ResponseParser());
    }

    public static int guardA = 2;
    public static int guardB = 0;
    public static int guardC = 1;
    public static int guardD = 91;
}

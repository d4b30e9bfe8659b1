package app.ble.session;

/**
 * A StatusException that carries a protocol error code.
 */
public class ProtocolError extends StatusException {
	public static final short ERROR_CODE_1 = (short) 1;
	public static final short ERROR_CODE_2 = (short) 2;
	public static final short ERROR_CODE_3 = (short) 3;
	public static final short ERROR_CODE_4 = (short) 4;
	public static final short ERROR_CODE_170 = (short) 170;
	public static final short ERROR_CODE_171 = (short) 171;
	public static final short ERROR_CODE_172 = (short) 172;

	/**
	 * Constructor for this exception.
	 * 
	 * @param errorCode Error status.
	 */
	public ProtocolError(final short errorCode) {
		super(errorCode);
	}

	/**
	 * Throws the provided error code.
	 * 
	 * @param errorCode Error status.
	 */
	public static void throwError(final short errorCode) {
		throw new ProtocolError(errorCode);
	}
}

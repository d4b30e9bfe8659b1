package app.ble.session;

/**
 * Runtime exception that carries a two-byte status word instead of a message.
 *
 */
public class StatusException extends RuntimeException {

	private byte[] buffer;

	/**
	 * Constructs the exception.
	 * 
	 * @param statusWord Status word.
	 */
	public StatusException(final short statusWord) {
		buffer = ApduSupport.allocateBytes((short) 2, (byte) 1);
		ByteArrayOps.writeShort(buffer, (short) 0, statusWord);
	}

	/**
	 * Throws the given {@code statusWord}.
	 * 
	 * @param statusWord Status word.
	 * @throws StatusException Exception with the given status word code.
	 */
	public static void throwStatus(final short statusWord) {
		throw new StatusException(statusWord);
	}

	/**
	 * Sets the status word.
	 * 
	 * @param statusWord New status word
	 */
	public void setStatusWord(final short statusWord) {
		ByteArrayOps.fill(buffer, (short) 0, (short) 1, (byte) (statusWord >>> 8));
		ByteArrayOps.fill(buffer, (short) 1, (short) 1, (byte) (statusWord));
	}

	/**
	 * Reads two bytes from the correct offset in the buffer.
	 * 
	 * @return Value of first two bytes in the buffer.
	 */
	public short getStatusWord() {
		return ByteArrayOps.readShort(buffer, (short) 0);
	}
}

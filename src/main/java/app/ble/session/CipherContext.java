/*
 * Contract for moving context data between caller byte buffers and the implementation. setRange
 * selects an area by id, offset and length, flags are set and cleared by offset, and length,
 * offset, status and flag values are read from buffers as shorts.
 */
package app.ble.session;

/**
 * Reads and writes context data through byte buffers.
 *
 */
public interface CipherContext {
	public void setRange(short id, short offset, short length);

	public void writeRange(byte[] dstBuff, short dstOff, short dstLen);

	public void readBytes(byte[] srcBuff, short srcOff, short srcLen);

	public short getLength();

	public void setLength(byte[] dstBuff, short dstOff, short dstLen);

	public short readLength(byte[] srcBuff, short srcOff);

	public void writeBytes(byte[] srcBuff, short srcOff, short srcLen);

	public short readOffset(byte[] srcBuff, short srcOff);

	public short readStatus(byte[] srcBuff, short srcOff);

	public void writeBytesTo(byte[] dstBuff, short dstOff, short dstLen);

	public void setFlag(short flagOffset);

	public void clearFlag(short flagOffset);

	public short readFlag(byte[] srcBuff, short srcOff);

	public short writeLength(byte[] dstBuff, short dstOff);

}

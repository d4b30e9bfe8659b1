/*
 * Decodes a lock opening response: the first byte is a status code mapped to an OpeningStatus, and
 * any bytes after it form the payload.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.OpeningStatus;

public class OpeningResult2
{
	private final byte[] payload;
	private final byte statusCode;
	private final OpeningStatus status;

	public OpeningResult2(final byte[] byteArray)
	{
		// Null or empty input gives 0xFF, which maps to READER_FAILURE.
		statusCode = firstByte(byteArray);
		// For example, {0x01, 0xAA, 0xBB} gives SUCCESS with payload {0xAA, 0xBB}.
		payload = payloadTail(byteArray);
		status = toOpeningStatus(statusCode);
	}

	public OpeningResult2(final byte resultCode)
	{
		statusCode = resultCode;
		// Unlike the array constructor, which yields at least an empty array, this leaves
		// getPayload returning null.
		payload = null;
		status = toOpeningStatus(resultCode);
	}

	private byte firstByte(byte[] byteArray)
	{
		return (byteArray != null && byteArray.length > 0) ? byteArray[0] : (byte) 0xFF;
	}

	private byte[] payloadTail(byte[] byteArray)
	{
		byte[] payload = new byte[]{};
		if (byteArray != null && byteArray.length > 1)
		{
			payload = new byte[byteArray.length - 1];
			for (int i = 1, j = 0; i < byteArray.length; ++i, ++j)
			{
				payload[j] = byteArray[i];
			}
		}

		return payload;
	}

	private OpeningStatus toOpeningStatus(byte b)
	{
		// Codes outside 0x01-0x07 keep this default.
		OpeningStatus status = OpeningStatus.READER_FAILURE;
		switch (b)
		{
			case 0x01:
				status = OpeningStatus.SUCCESS;
				break;
			case 0x02:
				status = OpeningStatus.REJECTED;
				break;
			case 0x03:
				status = OpeningStatus.READER_ANTI_PASSBACK;
				break;
			case 0x04:
			case 0x05:
			case 0x06:
				status = OpeningStatus.TIMED_OUT;
				break;
			case 0x07:
				status = OpeningStatus.READER_FAILURE;
				break;
		}
		return status;
	}

	public OpeningStatus getStatus()
	{
		return status;
	}

	public boolean isTimedOut() {
		// The byte is signed, so 0xFF (-1) falls outside 0x04-0x06, the codes mapped to TIMED_OUT.
		return statusCode <= 0x06 && statusCode >= 0x04;
	}

	public byte[] getPayload()
	{
		return payload;
	}

	public byte getStatusCode()
	{
		return statusCode;
	}
}

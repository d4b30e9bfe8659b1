package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.assaabloy.seos.access.domain.DataObject;
import com.assaabloy.seos.access.domain.EndpointParameters;
import com.assaabloy.seos.access.domain.Otp;
import com.assaabloy.seos.access.domain.OtpCounter;
import com.assaabloy.seos.access.domain.OtpValue;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

/**
 * Describes a Seos object that can be read with {@link Commands#getSeosObject(SeosObjects)}.
 *
 * @param <T> type of the object read
 */
public final class SeosObjects<T extends SeosObject> {

	/**
	 * Endpoint parameters of the GDF.
	 */
	public static final SeosObjects<EndpointParameters> ENDPOINT_PARAMETERS =
			new SeosObjects<>(new TagDescriptor(EndpointParameters.ENDPOINT_PARAM_TAG, null));

	/**
	 * Information about the last authentication.
	 */
	public static final SeosObjects<AuthenticationInfo> LAST_AUTHENTICATION_INFO =
			new SeosObjects<>(new TagDescriptor(AuthenticationInfo.AUTHENTICATION_INFO_TAG, null));

	/**
	 * Next OTP value of the selected ADF.
	 */
	public static final SeosObjects<OtpValue> OTP_VALUE =
			new SeosObjects<>(new TagDescriptor(Otp.OTP_TAG, Otp.NEXT_OTP_VALUE_SELECTOR));

	/**
	 * OTP counter of the selected ADF.
	 */
	public static final SeosObjects<OtpCounter> OTP_COUNTER_VALUE =
			new SeosObjects<>(new TagDescriptor(Otp.OTP_TAG, Otp.COUNTER_VALUE_SELECTOR));

	private final TagDescriptor tagDescriptor;

	private SeosObjects(TagDescriptor tagDescriptor) {
		this.tagDescriptor = tagDescriptor;
	}

	/**
	 * A generic data object stored under the given tag.
	 *
	 * @param tag tag of the data object
	 * @return the descriptor
	 */
	public static SeosObjects<DataObject> dataObject(SeosTag tag) {
		return new SeosObjects<>(new TagDescriptor(tag, null));
	}

	TagDescriptor tagDescriptor() {
		return tagDescriptor;
	}

	/**
	 * The tag of an object and, for a nested element of it, the selector of that element.
	 */
	static final class TagDescriptor {
		/**
		 * ISO/IEC 7816-4 tag list, naming whole data objects.
		 */
		private static final byte TAG_LIST = 0x5C;
		/**
		 * ISO/IEC 7816-4 extended header list, naming an element nested in a data object.
		 */
		private static final byte EXTENDED_HEADER_LIST = 0x4D;

		private final SeosTag tag;
		private final byte[] selector;

		TagDescriptor(SeosTag tag, byte[] selector) {
			this.tag = tag;
			this.selector = ArrayUtils.copy(selector);
		}

		SeosTag tag() {
			return tag;
		}

		/**
		 * The GET DATA command data: 5C L tag for a whole object, or 4D L tag L selector for a
		 * nested element.
		 */
		byte[] asBytes() {
			if (selector == null) {
				return new FluentOutputStream().writeTlv(new byte[]{TAG_LIST}, tag.toBytes()).toByteArray();
			}
			byte[] header = new FluentOutputStream()
					.writeTlv(tag.toBytes(), selector)
					.toByteArray();
			return new FluentOutputStream().writeTlv(new byte[]{EXTENDED_HEADER_LIST}, header).toByteArray();
		}
	}
}

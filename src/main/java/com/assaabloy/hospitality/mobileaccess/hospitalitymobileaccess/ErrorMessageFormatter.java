/*
 * Maps an HMAException's error code to a string resource and reads that string through
 * LocaleUtils' localized resources. Codes missing from the table, and a null exception, fall back
 * to the caller's default id; format passes the unknown-error text as that default.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Turns an error into the text shown to the user, in the app's language.
 */
public class ErrorMessageFormatter {

    /**
     * EnumMap keyed by ErrorCode. Several codes share one message: NETWORK and TIMEOUT both give
     * the no-internet text.
     */
    private static final Map<ErrorCode, Integer> messageIds = new EnumMap<ErrorCode, Integer>(ErrorCode.class) {{
        put(ErrorCode.NETWORK, R.string.error_no_internet_connection);
        put(ErrorCode.TIMEOUT, R.string.error_no_internet_connection);
        put(ErrorCode.SERVER_UNAVAILABLE, R.string.error_server);
        put(ErrorCode.SERVER_COMMUNICATION_FAILED, R.string.error_server);
        put(ErrorCode.DEVICE_NOT_ELIGIBLE, R.string.error_device_not_eligible);
    }};

    private final Context context;

    public ErrorMessageFormatter(Context context) {
        this.context = context;
    }

    public String format(HMAException e) {
        return LocaleUtils.getLocalizedResources(context).getString(getMessageId(e, R.string.error_text_unknown));
    }

    /**
     * Codes without a message of their own get defaultId.
     */
    public int getMessageId(HMAException e, int defaultId) {
        // A null exception skips the lookup, so getErrorCode is never called on null.
        Integer messageId = e != null ? messageIds.get(e.getErrorCode()) : null;
        return messageId != null ? messageId : defaultId;
    }
}

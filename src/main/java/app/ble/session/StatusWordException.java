package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.seos.access.apdu.StatusWord;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ngoại lệ mang theo {@linkplain StatusWord status word}.
 */
public final class StatusWordException extends MobileKeysException {

    private final StatusWord statusWord;

    /**
     * Tạo ngoại lệ {@code StatusWordException} với thông điệp được chỉ định.
     */
    public StatusWordException(String message, StatusWord statusWord) {
        this(message, (Throwable) null, statusWord);
        Intrinsics.checkParameterIsNotNull(message, TextCodec.decodeText("", '\u00fb', 'Z', '\u0001'));
        Intrinsics.checkParameterIsNotNull(statusWord, TextCodec.decodeSimple("", 'x', '\u0005'));
    }

    /**
     * Tạo ngoại lệ {@code StatusWordException} với thông điệp và nguyên nhân được chỉ định.
     */
    public StatusWordException(String message, MobileKeysException mobileKeysException, StatusWord statusWord) {
        super(message, mobileKeysException.getErrorCode(), mobileKeysException, statusWord);
        Intrinsics.checkParameterIsNotNull(message, TextCodec.decodeSimple("", '\u00ff', '\u0005'));
        Intrinsics.checkParameterIsNotNull(mobileKeysException, TextCodec.decodeText("", 'X', '\u00d4', '\u0001'));
        Intrinsics.checkParameterIsNotNull(statusWord, TextCodec.decodeText("", '\u0018', '\u00ff', '\0'));
        this.statusWord = statusWord;
    }

    /**
     * Tạo ngoại lệ {@code StatusWordException} với thông điệp, nguyên nhân và status word được chỉ định.
     */
    public StatusWordException(String message, Throwable th, StatusWord statusWord) {
        super(message, MobileKeysApiErrorCode.INTERNAL_ERROR, th, statusWord);
        Intrinsics.checkParameterIsNotNull(message, TextCodec.decodeSimple("", '\u0085', '\u0002'));
        Intrinsics.checkParameterIsNotNull(statusWord, TextCodec.decodeSimple("", 'V', '\u0003'));
        this.statusWord = statusWord;
    }

    /**
     * Status word.
     *
     * @return status word
     */
    public final StatusWord getStatusWord() {
        return statusWord;
    }
}

package app.ble.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LegacyPreferencesChecker implements MigrationCheck {
    private final Context context;
    private final Logger logger;

    public static int stateCode = 34;

    public static int stepA = 1;

    public static int stepM = 2;

    public static int target = 0;

    public LegacyPreferencesChecker(Context context) {
        Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeText("", '\u0093', '\u0012', '\u0002'));
        this.context = context;
        Logger logger2 = LoggerFactory.getLogger(LegacyPreferencesChecker.class);
        if (logger2 == null) {
            Intrinsics.throwNpe();
        }
        this.logger = logger2;
    }

    private final SharedPreferences openPreferences(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(TextCodec.decodeSimple("", '\u00b5', '\u0005'), 0);
            Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, TextCodec.decodeSimple("", 'e', '\u0004'));
            return sharedPreferences;
        } catch (Exception e) {
            throw e;
        }
    }

    // True when the first key is set and the second one is still missing.
    private final boolean needsMigration(SharedPreferences sharedPreferences) {
        boolean present;
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    if (sharedPreferences.getString(TextCodec.decodeSimple("", '\u0089', '\u0001'), null) != null) {
                        present = true;
                    } else {
                        present = false;
                    }
                    if (present) {
                        if (sharedPreferences.getString(TextCodec.decodeText("", '\'', 'M', '\u0002'), null) == null) {
                            int i = stateCode;
                            if ((stepA + i) * i % stepM != LegacyPreferencesChecker.target) {
                                stateCode = nextStateCode();
                                LegacyPreferencesChecker.target = 34;
                            }
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
            return result;
        } catch (Exception e2) {
            throw e2;
        }
    }

    public final StorageCodec wrapPreferences(SharedPreferences sharedPreferences) {
        Intrinsics.checkParameterIsNotNull(sharedPreferences, TextCodec.decodeSimple("", '\u009f', '\u0005'));
        return new KeyStoreEncryptedStorage(sharedPreferences);
    }

    public final StorageCodec createLegacyStore() {
        int i = stateCode;
        if (i * (stepA + i) % stepM != 0) {
            stateCode = 23;
            LegacyPreferencesChecker.target = 49;
        }
        return new CipherImpl(new SecureKeyStore(this.context));
    }

    public static int nextStateCode() {
        return 37;
    }

    @Override
    public MigrationCheck.Status checkStatus() {
        SharedPreferences openPreferences = openPreferences(this.context);
        if (!needsMigration(openPreferences)) {
            return MigrationCheck.Status.NOT_NEEDED;
        }
        boolean saveKeys = PreferencesKeyStore.saveKeys(createLegacyStore(), wrapPreferences(openPreferences), openPreferences);
        MigrationCheck.Status failed = MigrationCheck.Status.FAILED;
        if (saveKeys) {
            return MigrationCheck.Status.MIGRATED;
        }
        return failed;
    }
}

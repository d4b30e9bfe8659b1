package app.ble.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.app.util.text.StringHelper;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.hce.HceService;
import com.assaabloy.mobilekeys.api.hce.NfcSupportHelper;
import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceSettings implements SecureElementStateStore {

    private static final Logger LOG = LoggerFactory.getLogger(DeviceSettings.class);

    private static boolean migrated = false;
    private final Context context;
    private long creationTime;

    public static final String PREF_KEY_01 = TextCodec.decodeSimple("", '}', '\0');

    public static final String PREF_KEY_02 = TextCodec.decodeText("", '\u00dc', '.', '\u0001');

    public static final String PREF_KEY_03 = TextCodec.decodeText("", '0', '\u00ed', '\u0003');

    public static final String PREF_KEY_04 = TextCodec.decodeSimple("", '\u001b', '\u0004');

    public static final String PREF_KEY_05 = TextCodec.decodeSimple("", '\u00a9', '\u0005');

    public static final String PREF_KEY_06 = TextCodec.decodeText("", '\u000e', '\u0081', '\u0003');

    public static final String PREF_KEY_07 = TextCodec.decodeText("", '\u00d1', '\u007f', '\u0001');

    public static final String PREF_KEY_08 = TextCodec.decodeSimple("", 'C', '\u0002');

    public static final String PREF_KEY_09 = TextCodec.decodeText("", '3', '*', '\u0002');

    public static final String PREF_KEY_10 = TextCodec.decodeSimple("", '+', '\0');

    public static final String PREF_KEY_11 = TextCodec.decodeSimple("", '\u00dd', '\u0005');

    public static final String PREF_KEY_12 = TextCodec.decodeText("", '\u0082', 'p', '\0');
    private static final String PREF_KEY_13 = TextCodec.decodeText("", 's', '\u00ff', '\u0002');


    public DeviceSettings(final Context context) {
        creationTime = SystemClock.elapsedRealtime();

        this.context = context;

        if (!migrated) {
            migrateLegacyPreferences();
        }

        enableHceIfAvailable();
    }

    // Copies values from older preference files into the default preferences, then clears the old files.
    private void migrateLegacyPreferences() {
        final String legacyPreferencesFile = TextCodec.decodeText("", '\u00d0', '\u0084', '\u0001');
        final String legacyMarkerKey = TextCodec.decodeText("", '\u0017', '\u00aa', '\u0001');
        if (context.getSharedPreferences(legacyPreferencesFile, 0).contains(legacyMarkerKey)) {
            final SharedPreferences.Editor editor = getDefaultPrefs().edit();
            final String legacyBooleanPrefsFile = TextCodec.decodeText("", '\u0019', '|', '\u0001');
            final boolean legacyFlag = context.getSharedPreferences(legacyBooleanPrefsFile, 0).getBoolean(TextCodec.decodeText("", ' ', '\u00da', '\u0002'), false);
            editor.putBoolean(TextCodec.decodeText("", '\u0012', 'R', '\0'), legacyFlag).commit();
            context.getSharedPreferences(TextCodec.decodeText("", '\u00e4', '\u00c8', '\0'), 0).edit().clear().commit();
            deleteLegacyFile(TextCodec.decodeText("", '\u00c8', '\u00b9', '\u0003'));
        }

        final String legacyLongPrefsFile = TextCodec.decodeSimple("", '\u00c3', '\u0004');
        final String legacyLongMarkerKey = TextCodec.decodeSimple("", 'N', '\u0002');
        if (context.getSharedPreferences(legacyLongPrefsFile, 0).contains(legacyLongMarkerKey)) {
            final SharedPreferences.Editor editor = getDefaultPrefs().edit();
            final String legacyLongSourceFile = TextCodec.decodeSimple("", '\u009b', '\u0002');
            final String legacyLongKey = TextCodec.decodeSimple("", '\u00f5', '\u0001');
            final long legacyValue = context.getSharedPreferences(legacyLongSourceFile, 0).getLong(legacyLongKey, -1L);
            editor.putLong(TextCodec.decodeSimple("", '4', '\u0004'), legacyValue).commit();
            context.getSharedPreferences(TextCodec.decodeText("", '%', '5', '\u0001'), 0).edit().clear().commit();
            deleteLegacyFile(TextCodec.decodeSimple("", '\u0010', '\u0003'));
        }
    }

    private SharedPreferences getDefaultPrefs() {
        return context.getSharedPreferences(TextCodec.decodeSimple("", '{', '\u0003'), 0);
    }

    public static SharedPreferences getSettingsPrefs(final Context context) {
        return context.getSharedPreferences(TextCodec.decodeText("", '\u00da', '\u00fc', '\0'), 0);
    }

    private void deleteLegacyFile(final String filename) {
        final String directoryPath = context.getFilesDir().getParent() + File.separator + TextCodec.decodeText("", '\u00d5', '\u0097', '\u0001');
        final File file = new File(directoryPath, StringHelper.concat(filename, TextCodec.decodeText("", '\u00e1', '\u00b6', '\u0002')));
        if (file.exists() && !file.delete()) {
            file.getAbsolutePath();
        }
    }

    // Builds the preference key under which a per-key long value is stored.
    private String keyFor(final String key) {
        return key + TextCodec.decodeSimple("", 'j', '\u0005') + TextCodec.decodeText("", 'v', '1', '\u0002');
    }

    @Override
    public boolean isHceServiceEnabled() {
        return AndroidComponentUtil.isComponentEnabled(context, HceService.class);
    }

    @Override
    public void recordCompletion(final String key, final long value) {
        getDefaultPrefs().edit().putLong(keyFor(key), value).commit();
    }

    public void unregisterPreferenceListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getDefaultPrefs().unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void saveDirectDownloadUrl(final String value) {
        getSecurePrefs(TextCodec.decodeSimple("", '8', '\u0001')).edit().putString(TextCodec.decodeText("", '\u00fc', 's', '\u0002'), value).commit();
    }

    @Override
    public String getAccessToken() {
        return getSecurePrefs(TextCodec.decodeText("", '\u0003', 'C', '\0')).getString(TextCodec.decodeSimple("", '<', '\u0003'), null);
    }

    public SharedPreferences createEncryptedPrefs() throws IOException, GeneralSecurityException {
        final MasterKey masterKey = new MasterKey.Builder(context, TextCodec.decodeSimple("", '\u00c5', '\u0002')).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
        return EncryptedSharedPreferences.create(
                context,
                TextCodec.decodeText("", '\u0004', '\u00f1', '\u0002'),
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    @Override
    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getPushProvider() {
        return TextCodec.decodeSimple("", '\u00ff', '\u0004');
    }

    // Falls back to the plain default preferences when encrypted preferences are unavailable.
    public SharedPreferences getSecurePrefs(final String storageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                return createEncryptedPrefs();
            } catch (GeneralSecurityException | IOException e) {
                final ResultSink sink = getSessionStore();
                TextCodec.decodeText("", '\u009d', '\u00a2', '\u0002');
                if (sink != null) {
                    sink.accept(new ErrorEvent(storageName, e));
                }
            }
        }
        return getDefaultPrefs();
    }

    @Override
    public String getOpenMobileApi() {
        return TextCodec.decodeSimple("", 'x', '\u0002');
    }

    @Override
    public boolean isHceCapable() {
        return FeatureFlags.enabled;
    }

    public ResultSink getSessionStore() {
        final Object provider = MobileKeysApi.getInstance().getMobileKeys();
        return ((DispatcherProvider) provider).getDispatcher();
    }

    @Override
    public String getSimOperator() {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TextCodec.decodeSimple("", 'e', '\u0001'));
        if(telephonyManager != null && !telephonyManager.getSimOperatorName().isEmpty()){
            return telephonyManager.getSimOperatorName();
        }
        return TextCodec.decodeSimple("", 'A', '\u0005');
    }

    @Override
    public void enableHceIfAvailable() {
        final boolean shouldEnable = !FeatureFlags.enabled && NfcSupportHelper.supportsNfc(context);
        if (shouldEnable) {
            FeatureFlags.enable();
        }
    }

    @Override
    public boolean isNfcEnabled() {
        final NfcManager nfcManager = (NfcManager) context.getSystemService(TextCodec.decodeText("", '\u0016', '5', '\u0003'));
        boolean enabled = false;
        if (nfcManager != null) {
            final NfcAdapter adapter = nfcManager.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                enabled = true;
            }
        }
        return enabled;
    }

    @Override
    public long getLastServerSyncTime(final String key) {
        return getDefaultPrefs().getLong(keyFor(key), -1L);
    }

    @Override
    public void setTimestamp(final long value) {
        getDefaultPrefs().edit().putLong(TextCodec.decodeText("", 'v', '@', '\u0001'), value).commit();
    }

    @Override
    public void setSecureString(final String value) {
        final SharedPreferences.Editor editor = value == null
                ? getSecurePrefs(TextCodec.decodeText("", '\u00fe', '^', '\u0001')).edit().remove(TextCodec.decodeSimple("", '\u00de', '\0'))
                : getSecurePrefs(TextCodec.decodeSimple("", '\u00e3', '\u0004')).edit().putString(TextCodec.decodeSimple("", '\u0089', '\u0005'), value);
        editor.commit();
    }

    @Override
    public void setFlag(final boolean enabled) {
        getDefaultPrefs().edit().putBoolean(TextCodec.decodeText("", '\u008c', '\u00f1', '\u0002'), enabled).commit();
    }

    @Override
    public long getElapsedSinceCreation() {
        return SystemClock.elapsedRealtime() - creationTime;
    }

    @Override
    public String getStoredInvitationCode() {
        return getSecurePrefs(TextCodec.decodeSimple("", '\u00b9', '\u0001')).getString(TextCodec.decodeText("", '\u00fc', 'y', '\u0003'), null);
    }

    @Override
    public boolean hasNfcFeature() {
        return context.getPackageManager().hasSystemFeature(TextCodec.decodeSimple("", '\u001d', '\u0004'));
    }

    @Override
    public String initSeosId() {
        final String uuidString = UUID.randomUUID().toString();
        getSecurePrefs(TextCodec.decodeText("", '"', '\u00fc', '\0')).edit().putString(TextCodec.decodeSimple("", 'v', '\u0002'), uuidString).commit();
        return uuidString;
    }

    @Override
    public String getMobileSdkVersion() {
        final String packageName = TextCodec.decodeText("", '\u008a', '\u00de', '\u0001');
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            return TextCodec.decodeSimple("", '\u00de', '\u0003');
        }
    }

    @Override
    public String getOsVersion() {
        return StringHelper
                .newBuilder(TextCodec.decodeSimple("", '3', '\u0002'))
                .append(Build.VERSION.RELEASE)
                .toString();
    }

    @Override
    public boolean isBleCapable() {
        return BleSupportHelper.supportsBle(context);
    }

    public void registerPreferenceListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getDefaultPrefs().registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public String getSeosId() {
        return getSecurePrefs(TextCodec.decodeText("", '7', '\u00ca', '\u0003')).getString(TextCodec.decodeSimple("", '\u0016', '\0'), null);
    }

    @Override
    public long getStoredLong() {
        final String key = TextCodec.decodeSimple("", 'n', '\u0001');
        return getDefaultPrefs().getLong(key, -1L);
    }

    @Override
    public boolean isRootDetected() {
        return getDefaultPrefs().getBoolean(TextCodec.decodeText("", '\u00f7', '3', '\u0003'), false);
    }

    @Override
    public String getSerial() {
        return getSeosId();
    }

    @Override
    public String getVersion() {
        return getOsVersion();
    }

    @Override
    public String getPlatform() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @Override
    public String getAppId() {
        return context.getPackageName();
    }

    @Override
    public boolean isActive() {
        return getSeosId() != null;
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String currentStateToken() {
        return getSeosId();
    }

    @Override
    public void saveSeosIdAt(final String seosId, final long timeMillis) {
        recordCompletion(seosId, timeMillis);
    }

    @Override
    public void saveInvitationCode(final String invitationCode) {
        setSecureString(invitationCode);
    }

    @Override
    public void setPendingUrl(final String url) {
        setSecureString(url);
    }

    // Restarts the clock read by getElapsedSinceCreation.
    @Override
    public void reset() {
        creationTime = SystemClock.elapsedRealtime();
    }
}

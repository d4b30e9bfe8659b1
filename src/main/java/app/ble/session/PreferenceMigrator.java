package app.ble.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PreferenceMigrator implements Migrator {

	public static final String KEY_NAME_PRIMARY = TextCodec.decodeSimple("", 'e', '\u0001');
	public static final String KEY_NAME_SECONDARY = TextCodec.decodeSimple("", '"', '\u0003');

	private final ResultSink errorReporter;
	private final Context context;
	private static final Logger LOG;

	private boolean hasLegacyData(SharedPreferences preferences) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& (preferences.getString(TextCodec.decodeSimple("", '\u0001', '\u0003'), null) != null
				|| preferences.getString(TextCodec.decodeText("", 's', 'Á', '\000'), null) != null
				|| preferences.getString(TextCodec.decodeSimple("", '\n', '\000'), null) != null);
	}

	private void moveString(String key, SharedPreferences source, SharedPreferences.Editor sourceEdit, SharedPreferences.Editor target) {
		String value = source.getString(key, null);
		if (value != null) {
			target.putString(key, value);
			sourceEdit.remove(key);
		}
	}

	private SharedPreferences getPlainPrefs(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(TextCodec.decodeSimple("", '\u0019', '\u0003'), 0);
		Intrinsics.checkExpressionValueIsNotNull(preferences, TextCodec.decodeSimple("", '\u0087', '\u0004'));
		return preferences;
	}

	private Result runMigration() {
		SharedPreferences oldPrefs = getPlainPrefs(this.context);
		if (hasLegacyData(oldPrefs)) {
			try {
				SharedPreferences.Editor target = getEncryptedPrefs(this.context).edit();
				SharedPreferences.Editor sourceEdit = oldPrefs.edit();
				moveString(TextCodec.decodeSimple("", '\u00c5', '\u0004'), oldPrefs, sourceEdit, target);
				moveString(TextCodec.decodeText("", '\u00b4', 'j', '\u0001'), oldPrefs, sourceEdit, target);
				moveString(TextCodec.decodeSimple("", '\u0083', '\u0001'), oldPrefs, sourceEdit, target);
				if (target.commit()) {
					sourceEdit.commit();
					return Result.SUCCESS;
				}
			} catch (Exception e) {
				if (e instanceof GeneralSecurityException || e instanceof IOException) {
					this.errorReporter.accept(new ErrorEvent(TextCodec.decodeText("", '\u0004', 'U', '\000'), e));
				}
			}
		}
		return Result.NO_MIGRATION;
	}

	@Override // Migrator
	public Result migrate() {
		return runMigration();
	}

	public PreferenceMigrator(Context context, ResultSink errorReporter) {
		Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeSimple("", '%', '\u0002'));
		Intrinsics.checkParameterIsNotNull(errorReporter, TextCodec.decodeSimple("", 'Z', '\u0004'));
		this.context = context;
		this.errorReporter = errorReporter;
	}

	public static final Companion COMPANION = new Companion(null);


	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	static {
		Logger logger = LoggerFactory.getLogger(Companion.class);
		if (logger == null) {
			Intrinsics.throwNpe();
		}
		LOG = logger;
	}

	public final SharedPreferences getEncryptedPrefs(Context context) throws IOException, GeneralSecurityException {
		Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeText("", '\u0006', 'k', '\u0001'));
		MasterKey masterKey = (new MasterKey.Builder(context, TextCodec.decodeSimple("", '°', '\u0003'))).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
		Intrinsics.checkExpressionValueIsNotNull(masterKey, TextCodec.decodeSimple("", '\r', '\u0003'));
		EncryptedSharedPreferences.PrefKeyEncryptionScheme keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
		EncryptedSharedPreferences.PrefValueEncryptionScheme valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;
		SharedPreferences preferences = EncryptedSharedPreferences.create(context, TextCodec.decodeSimple("", '\\', '\u0003'), masterKey, keyScheme, valueScheme);
		Intrinsics.checkExpressionValueIsNotNull(preferences, TextCodec.decodeSimple("", 'Ä', '\u0003'));
		return preferences;
	}

}

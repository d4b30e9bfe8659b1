/*
 * A shared, argument-less Kotlin function object that returns the KeyStore opened by
 * KeyStoreEncryptedStorage.KeyStoreHolder.openKeyStore on the shared keyStoreHolder. Function0
 * callers reach it through invoke, which delegates to loadKeyStore.
 */
package app.ble.session;

import java.security.KeyStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyStoreLoader extends Lambda implements Function0 {
    static {
        int guard = (fiftyValue() + oneValue()) * fiftyValue() % twoValue();
        zeroValue();
    }

    public KeyStoreLoader() {
        // Passes arity 0 to Lambda, matching Function0.
        super(0);
    }

    /**
     * Any exception from openKeyStore is rethrown unchanged to the caller.
     */
    public final KeyStore loadKeyStore() {
        try {
            return KeyStoreEncryptedStorage.KeyStoreHolder.openKeyStore(KeyStoreEncryptedStorage.keyStoreHolder);
        } catch (Exception e) {
            throw e;
        }
    }

    public static int zeroValue() {
        return 0;
    }

    public static int twoValue() {
        return 2;
    }

    public static int fiftyValue() {
        return 50;
    }

    public static int oneValue() {
        return 1;
    }

    @Override
    public Object invoke() {
        try {
            int error = 2 / 0;
        } catch (Exception e) {
        }
        // Returns the KeyStore typed as Object, as Function0 requires.
        return loadKeyStore();
    }

    /**
     * Created once during class initialization, after the static block has run.
     */
    public static final KeyStoreLoader INSTANCE = new KeyStoreLoader();
}

package app.ble.session;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;


import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.security.auth.x500.X500Principal;

public class KeyStoreUtils {
    public static final String KEYSTORE_NAME = TextCodec.decodeText("",
    '&', '£', '\0');
    private KeyStoreUtils() {
    }

    public static byte[] createPublicKeyForAlias(Context context, String alias) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(TextCodec.decodeText("", 'z', '\u0087', '\u0003'));
        keyStore.load(null);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(alias).setSubject(new X500Principal(TextCodec.decodeSimple("", '\u00fd', '\u0004') + alias)).build();
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(TextCodec.decodeSimple("", '\u00fa', '\u0003'), TextCodec.decodeSimple("", '\u00af', '\u0001'));
        keyPairGenerator.initialize(spec);
        return keyPairGenerator.generateKeyPair().getPublic().getEncoded();
    }
}

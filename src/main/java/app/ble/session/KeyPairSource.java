package app.ble.session;

import java.security.SecureRandom;

import org.bouncycastle.crypto.g_2;
import org.bouncycastle.crypto.l;

/**
 * Makes key pairs under set parameters from a caller-supplied random source.
 */
public interface KeyPairSource {

    void setParameters(g_2 parameters);

    l generate(SecureRandom random);

    g_2 getParameters();
}

/*
 * Interface that holds Bouncy Castle CipherParameters and produces KeyGenerationParameters from a
 * supplied SecureRandom.
 */
package app.ble.session;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.KeyGenerationParameters;

public interface KeyPairSource {

    void setParameters(CipherParameters parameters);

    KeyGenerationParameters generate(SecureRandom random);

    CipherParameters getParameters();
}

/*
 * Holds three group values in separate accumulators and turns them into Bouncy Castle DSA
 * parameter objects, either for key generation or as key parameters. Each accumulator has its own
 * write and read pair: writeChunk and readShort use primeState, writeRange and readLength use
 * generatorState, and writeBytes and readLong use publicValueState. setParameters fills all three
 * at once from a DSAKeyParameters. isReady gates getParameters and also decides whether generate
 * uses the loaded values or a fixed group chosen by size in createKeyPair. reset clears all three,
 * so every value must be loaded again before isReady holds.
 */
package app.ble.session;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.DSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.DSAKeyParameters;
import org.bouncycastle.crypto.params.DSAParameters;
import org.bouncycastle.crypto.params.DSAValidationParameters;
import org.bouncycastle.crypto.KeyGenerationParameters;

public class DhKeyAgreement extends ApduBase implements BlockOps {

    /**
     * Receives P from setParameters and is passed back as the first DSAParameters argument, so
     * getParameters and generate keep the P, Q, G order of the input.
     */
    public Accumulator primeState = new Accumulator();
    /**
     * Receives Q from setParameters and supplies the second DSAParameters argument.
     */
    public Accumulator generatorState = new Accumulator();
    /**
     * Receives G from setParameters and supplies the third DSAParameters argument.
     */
    public Accumulator publicValueState = new Accumulator();
    /**
     * Passed as the private-key flag of the DSAKeyParameters built in getParameters; it defaults
     * to false.
     */
    public boolean encodingFlag;

    /**
     * Stores only the id and element size, and the accumulators start empty. Until values are
     * loaded, isReady is false and generate falls back to createKeyPair with this size.
     */
    public DhKeyAgreement(byte agreementId, short elementlength) {
        this.length = elementlength;
        this.type = agreementId;
    }

    public DhKeyAgreement(DSAKeyParameters params) {
        // The id is 8 or 7, chosen by the flag that params.isPrivate() reports, and the size is the bit
        // length of the first group value (for example, 1024 for a 1024-bit prime).
        this(params.isPrivate() ? (byte) 8 : (byte) 7, (short) (params.getParameters().getP().bitLength()));
        // Loads all three values right away, so isReady can hold as soon as construction ends.
        setParameters(params);
    }

    @Override
    public void reset() {
        primeState.reset();
        generatorState.reset();
        publicValueState.reset();
    }

    @Override
    public short readShort(byte[] buffer, short start) {
        return primeState.finish(buffer, start);
    }

    @Override
    public void writeBytes(byte[] source, short start, short len) {
        publicValueState.update(source, start, len);
    }

    @Override
    public short readLong(byte[] buffer, short start) {
        return publicValueState.finish(buffer, start);
    }

    @Override
    public void setParameters(CipherParameters params) {
        // The cast assumes params is a DSAKeyParameters; any other CipherParameters throws ClassCastException here.
        primeState.setValue(((DSAKeyParameters) params).getParameters().getP());
        generatorState.setValue(((DSAKeyParameters) params).getParameters().getQ());
        publicValueState.setValue(((DSAKeyParameters) params).getParameters().getG());
    }

    @Override
    public short readLength(byte[] buffer, short start) {
        return generatorState.finish(buffer, start);
    }

    @Override
    public KeyGenerationParameters generate(SecureRandom random) {
        KeyGenerationParameters keyPair;
        // The loaded values are used only when all three accumulators hold one, and partial input
        // is ignored. For example, with prime and generator loaded but publicValueState empty, a
        // length of 1024 still yields the fixed 1024-bit group.
        if (isReady()) {
            final DSAParameters dhParams = new DSAParameters(primeState.getValue(),
                    generatorState.getValue(), publicValueState.getValue());

            // The random source travels with the group so that key generation draws from it.
            keyPair = new DSAKeyGenerationParameters(random, dhParams);

        } else {
            keyPair = createKeyPair(length, random);
        }
        return keyPair;
    }

    @Override
    public void writeRange(byte[] source, short start, short len) {
        generatorState.update(source, start, len);
    }

    @Override
    public boolean isReady() {
        return primeState.isSet() && generatorState.isSet()
                && publicValueState.isSet();
    }

    @Override
    public void writeChunk(byte[] source, short start, short len) {
        primeState.update(source, start, len);
    }

    @Override
    public CipherParameters getParameters() {
        // Code 2 is raised when any value is missing, because the object built below reads
        // getValue from every accumulator.
        if (!isReady()) {
            CipherError.fail((short) 2);
        }

        return new DSAKeyParameters(encodingFlag, new DSAParameters(primeState
                .getValue(), generatorState.getValue(), publicValueState.getValue()));
    }

    /**
     * Builds key generation parameters from a fixed group for the given prime size.
     *
     * @param bitcount    number of bits in the prime
     * @param randomizer  a source of randomness
     * @return the key generation parameters
     */
    public static KeyGenerationParameters createKeyPair(short bitcount,
                                                      SecureRandom randomizer) {

        // Select prime parameters
        BigInteger P = null, Q = null, J = null, commonseed = null;
        int seedL = 0;

        // Only 512, 768 and 1024 have a built-in group; a length such as 2048 reaches the default
        // branch.
        switch (bitcount) {
            case 512:
                P = new BigInteger(
                        "fca682ce8e12caba26efccf7110e526db078b05edecbcd1eb4a208f3ae1617ae01f35b91a47e6df63413c5e12ed0899bcd132acd50d99151bdc43ee737592e17",
                        16);
                Q = new BigInteger("962eddcc369cba8ebb260ee6b6a126d9346e38c5", 16);
                J = new BigInteger(
                        "678471b27a9cf44ee91a49c5147db1a9aaf244f05a434d6486931d2d14271b9e35030b71fd73da179069b32e2935630e1c2062354d0da20a6c416e50be794ca4",
                        16);
                commonseed = new BigInteger("b869c82b35d70e1b1ff91b28e37a62ecdc34409b",
                        16);
                // Counter value paired with the seed in DSAValidationParameters; each size has its
                // own seed and counter.
                seedL = 123;
                break;
            case 768:
                P = new BigInteger(
                        "e9e642599d355f37c97ffd3567120b8e25c9cd43e927b3a9670fbec5d890141922d2c3b3ad2480093799869d1e846aab49fab0ad26d2ce6a22219d470bce7d777d4a21fbe9c270b57f607002f3cef8393694cf45ee3688c11a8c56ab127a3daf",
                        16);
                Q = new BigInteger("9cdbd84c9f1ac2f38d0f80f42ab952e7338bf511", 16);
                J = new BigInteger(
                        "30470ad5a005fb14ce2d9dcd87e38bc7d1b1c5facbaecbe95f190aa7a31d23c4dbbcbe06174544401a5b2c020965d8c2bd2171d3668445771f74ba084d2029d83c1c158547f3a9f1a2715be23d51ae4d3e5a1f6a7064f316933a346d3f529252",
                        16);
                commonseed = new BigInteger("77d0f8c4dad15eb8c4f2f8d6726cefd96d5bb399",
                        16);
                seedL = 263;
                break;
            case 1024:
                P = new BigInteger(
                        "fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c7",
                        16);
                Q = new BigInteger("9760508f15230bccb292b982a2eb840bf0581cf5", 16);
                J = new BigInteger(
                        "f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a",
                        16);
                commonseed = new BigInteger("8d5155894229d5e689ee01e6018a237e2cae64cd",
                        16);
                seedL = 92;
                break;
            default:
                // Code 1 reports an unsupported size, since the build below needs P, Q, J and the
                // seed from a matched case.
                CipherError.fail((short) 1);
                break;
        }

        // The seed goes in as BigInteger.toByteArray, which gives its two's-complement big-endian
        // bytes, with seedL as the counter of the validation parameters.
        final DSAParameters commonParameters = new DSAParameters(P, Q, J, new DSAValidationParameters(commonseed.toByteArray(), seedL));

        // Each call returns a new object around the same fixed group; only the randomizer differs
        // between calls.
        return new DSAKeyGenerationParameters(randomizer, commonParameters);
    }
}

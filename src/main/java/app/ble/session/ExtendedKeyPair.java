package app.ble.session;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

/**
 * Extended version of the RSA key pair that also holds five further private key
 * parameters.
 *
 */
public class ExtendedKeyPair extends RsaKeyPair implements SecureMessageCipher {

    public Accumulator modulusP;
    public Accumulator coefficientA;
    public Accumulator coefficientB;
    public Accumulator baseX;
    public Accumulator baseOrder;

    /**
     * This is a constructor for this class. It creates the parameter holders for
     * the 'baseOrder' (big number), 'coefficientA' (big number), 'coefficientB'
     * (big number), 'baseX' (big number) and 'modulusP' (big number). HOLDS PRIVATE
     * KEY.
     *
     * @param keyParameters Decryption key parameters for RSA Private Key
     */
    public ExtendedKeyPair(RSAPrivateCrtKeyParameters keyParameters) {
        super(new RSAKeyParameters(true, keyParameters.getModulus(), keyParameters.getExponent()));
        baseOrder = new Accumulator();
        coefficientA = new Accumulator();
        coefficientB = new Accumulator();
        baseX = new Accumulator();
        modulusP = new Accumulator();
        type = 6;
        setParameters(keyParameters);
    }

    /**
     * This is a constructor for this class. It creates the parameter holders for
     * the 'baseOrder' (big number), 'coefficientA' (big number), 'coefficientB'
     * (big number), 'baseX' (big number) and 'modulusP' (big number).
     *
     * @param keySize Key size
     */
    public ExtendedKeyPair(short keySize) {
        super(true, keySize);
        baseOrder = new Accumulator();
        coefficientA = new Accumulator();
        coefficientB = new Accumulator();
        baseX = new Accumulator();
        modulusP = new Accumulator();
        type = 6;
    }

    /**
     * Update the accumulator for the baseX parameter for the Extended Key pair.
     *
     * @param buffer Buffer with the baseX parameter
     * @param offset Offset into buffer
     * @param length Length of baseX parameter
     */
    @Override
    public void updateBaseX(byte[] buffer, short offset, short length) {
        baseX.update(buffer, offset, length);
    }

    /**
     * Extract the modulusP bytes (big number parameter of RSA) from the
     * accumulator into the provided buffer.
     *
     * @param buffer Buffer into which RSA modulusP bytes will be copied
     * @param offset Offset into buffer
     * @return Number of bytes copied into buffer
     */
    @Override
    public short finishModulusP(byte[] buffer, short offset) {
        return modulusP.finish(buffer, offset);
    }

    /**
     * Extract the coefficientA bytes (big number parameter of RSA) from the
     * accumulator into the provided buffer.
     *
     * @param buffer Buffer into which RSA private key factor bytes will be copied
     * @param offset Offset into buffer
     * @return Number of bytes copied into buffer
     */
    @Override
    public short finishCoefficientA(byte[] buffer, short offset) {
        return coefficientA.finish(buffer, offset);
    }

    /**
     * Extract the coefficientB bytes (big number parameter of RSA) from the
     * accumulator into the provided buffer.
     *
     * @param buffer Buffer into which RSA coefficientB bytes will be copied
     * @param offset Offset into buffer
     * @return Number of bytes copied into buffer
     */
    @Override
    public short finishCoefficientB(byte[] buffer, short offset) {
        return coefficientB.finish(buffer, offset);
    }

    /**
     * Update the accumulator with the provided baseOrder bytes (big number
     * parameter of RSA) .
     *
     * @param buffer Buffer containing RSA baseOrder bytes
     * @param offset Offset into buffer
     * @param length Length of RSA baseOrder
     */
    @Override
    public void updateBaseOrder(byte[] buffer, short offset, short length) {
        baseOrder.update(buffer, offset, length);
    }

    /**
     * This method resets accumulators for 'baseOrder' (big number), 'coefficientA'
     * (big number), 'coefficientB' (big number), 'baseX' (big number) and
     * 'modulusP' (big number).
     */
    @Override
    public void reset() {
        super.reset();
        baseOrder.reset();
        coefficientA.reset();
        coefficientB.reset();
        baseX.reset();
        modulusP.reset();
    }

    /**
     * This method allows to set parameters for this key pair.
     *
     * @param keyParameters parameters that split into part. Parameters are modulusP
     *                      (big number) coefficientA (big number) coefficientB (big
     *                      number) baseX (big number) baseOrder (big number)
     */
    @Override
    public void setParameters(CipherParameters keyParameters) {
        RSAPrivateCrtKeyParameters key;
        key = (RSAPrivateCrtKeyParameters) keyParameters;
        modulusP.setValue(key.getP());

        coefficientA.setValue(key.getQ());

        coefficientB.setValue(key.getDP());

        baseX.setValue(key.getDQ());

        baseOrder.setValue(key.getQInv());

    }

    /**
     * Update the accumulator for the coefficientB parameter for the Extended Key
     * pair.
     *
     * @param buffer Buffer with the coefficientB parameter
     * @param offset Offset into buffer
     * @param length Length of coefficientB parameter
     */
    @Override
    public void updateCoefficientB(byte[] buffer, short offset, short length) {
        coefficientB.update(buffer, offset, length);
    }

    /**
     * Extract the baseX bytes (big number parameter of RSA) from the accumulator
     * into the provided buffer.
     *
     * @param buffer Buffer into which RSA base X bytes will be copied
     * @param offset Offset into buffer
     * @return Number of bytes copied into buffer
     */
    @Override
    public short finishBaseX(byte[] buffer, short offset) {
        return baseX.finish(buffer, offset);
    }

    /**
     * Update the accumulator for the coefficientA parameter for the Extended Key
     * pair.
     *
     * @param buffer Buffer with the coefficientA parameter
     * @param offset Offset into buffer
     * @param length Length of coefficientA parameter
     */
    @Override
    public void updateCoefficientA(byte[] buffer, short offset, short length) {
        coefficientA.update(buffer, offset, length);
    }

    /**
     * Extract the baseOrder bytes (big number parameter of RSA) from the
     * accumulator into the provided buffer.
     *
     * @param buffer Buffer into which RSA base order bytes will be copied
     * @param offset Offset into buffer
     * @return Number of bytes copied into buffer
     */
    @Override
    public short finishBaseOrder(byte[] buffer, short offset) {
        return baseOrder.finish(buffer, offset);
    }

    /**
     * Update the accumulator for the modulusP parameter for the Extended Key pair.
     *
     * @param buffer Buffer with the modulusP parameter
     * @param offset Offset into buffer
     * @param length Length of modulusP parameter
     */
    @Override
    public void updateModulusP(byte[] buffer, short offset, short length) {
        modulusP.update(buffer, offset, length);
    }

    /**
     * This method allows to check if key parameters are ready and assembled.
     *
     * @return true when every accumulator holds a value
     */
    @Override
    public boolean isReady() {
        return baseOrder.isSet() && coefficientA.isSet() && coefficientB.isSet() && baseX.isSet() && modulusP.isSet();
    }

    /**
     * This method allows to get key parameters, that assembled from accumulator
     * parts.
     *
     * @return Key Parameters with the modulus (modulusP times coefficientA),
     *         modulusP, coefficientA, coefficientB, baseX and baseOrder
     */
    @Override
    public CipherParameters getParameters() {
        if (!isReady()) {
            CipherError.fail((short) 2);
        }
        return new RSAPrivateCrtKeyParameters(modulusP.getValue().multiply(coefficientA.getValue()), null, null, modulusP.getValue(),
                coefficientA.getValue(), coefficientB.getValue(),
                baseX.getValue(), baseOrder.getValue());
    }
}

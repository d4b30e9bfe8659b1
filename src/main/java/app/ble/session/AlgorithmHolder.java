/*
 * Interface for an object that stores and returns one CryptoAlgorithm.
 */
package app.ble.session;

public interface AlgorithmHolder {

    void setAlgorithm(CryptoAlgorithm algorithm);

    CryptoAlgorithm getAlgorithm();
}

/*
 * Contract for getting session key material, checking a set of keys and releasing the session.
 */
package app.ble.session;

public interface SeosTransport {
   KeyMaterial getSessionData();

   boolean verifyKeys(byte[][] keys);

   void releaseSession();
}

/*
 * Opens a command session by sending the application id, device id and current state token as one
 * formatted priority request; the inherited processor handles each returned command and records
 * completion.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;

public class DefaultSeosCommandProcessor extends SeosCommandProcessor {
 public DefaultSeosCommandProcessor(String applicationId, String deviceId, SecureElementStateStore stateStore, ApiClient connectionContext, SeosSecureElement secureElementConnection, MobileKeysCallback callback, ResultSink taskQueue) {
   super(applicationId, deviceId, stateStore, connectionContext, secureElementConnection, callback, taskQueue);
  }

  @Override
  public ApiResponse createSession(ApiClient connectionContext) throws SecureException {
    // The base class loop takes this response and keeps exchanging commands while it succeeds and
    // carries a reason phrase.
    return connectionContext.sendRequest(MessageFormatter.formatTripleAlternate(getApplicationId(), getDeviceId(), getStateToken()), null, ApiClient.ConnectionMode.PRIORITY);
  }
}

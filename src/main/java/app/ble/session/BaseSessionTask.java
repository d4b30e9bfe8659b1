package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysProgressCallback;
import com.assaabloy.mobilekeys.api.ProgressEvent;
import com.assaabloy.mobilekeys.api.ProgressType;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

public abstract class BaseSessionTask implements SessionProvider {
 private final MobileKeysCallback callback;
 private final ApiClient connectionContext;
  
  public static class CommandException extends Exception {
   private final InternalErrorCode errorCode;
    
    public CommandException(String message, InternalErrorCode errorCode2) {
      super(message);
      this.errorCode = errorCode2;
    }
    
    public InternalErrorCode getErrorCode() {
      return this.errorCode;
    }
  }
  
  public static class ResponsePair {
   private final String first;
   private final String second;
    
    public ResponsePair(String first2, String second2) {
      this.first = first2;
      this.second = second2;
    }
    
    public static String getFirstOf(ResponsePair responsePair) {
      return responsePair.first;
    }
    
    public static String getSecondOf(ResponsePair responsePair) {
      return responsePair.second;
    }
    
    public String getFirst() {
      return this.first;
    }
    
    public String getSecond() {
      return this.second;
    }
  }
  
  public BaseSessionTask(ApiClient connectionContext2, MobileKeysCallback callback2) {
    this.connectionContext = connectionContext2;
    this.callback = callback2;
  }
  
  public abstract ApiResponse createSession(ApiClient connectionContext2) throws SecureException;
  
  public abstract void markCompleted();
  
  public abstract ResponsePair parseCommand(String data) throws CommandException;
  
  @Override
  public Controllable getSessionConfig() {
    TransactionResultNotifier transactionResultNotifier;
    try {
      ApiResponse response = createSession(this.connectionContext);
      while (response.isSuccess() && response.hasReasonPhrase()) {
        ResponsePair pair = parseCommand(response.getReasonPhrase());
        response = this.connectionContext.sendRequest(ResponsePair.getSecondOf(pair), ResponsePair.getFirstOf(pair), ApiClient.ConnectionMode.STANDARD);
      }
      if (response.isSuccess()) {
        markCompleted();
        return new TransactionResultNotifier(this.callback);
      }
      return new TransactionResultNotifier(this.callback, new ApiException(InternalErrorCode.fromStatusCode(response.getStatusCode()), TextCodec.decodeSimple("", 'Z', '\u0004') + response.getStatusCode() + TextCodec.decodeText("", 'Ý', '?', '\u0003') + response.getReasonPhrase()));
    } catch (SecureException e) {
      transactionResultNotifier = new TransactionResultNotifier(this.callback, new ApiException(InternalErrorCode.SERVER_COMMUNICATION_FAILED, e));
    } catch (CommandException e2) {
      transactionResultNotifier = new TransactionResultNotifier(this.callback, new ApiException(e2.getErrorCode(), e2));
    }
    return transactionResultNotifier;
  }
  
  public void notifyProgress(ProgressType progressType) {
    if (this.callback instanceof MobileKeysProgressCallback) {
      ((MobileKeysProgressCallback) this.callback).handleMobileKeysTransactionProgress(new ProgressEvent(progressType));
    }
  }
}

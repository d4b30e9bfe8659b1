/*
 * Wraps one secure element connection and runs applet operations over it: opening a reader
 * session, running an offline command script, establishing an applet session, removing the vault
 * and uninstalling. Every operation except removeVault calls vault.release() first.
 * openReaderSession, executeScript and establishSession then block in waitForConnection until they
 * can open the connection themselves. executeScript always closes the connection when it is done.
 * The two session methods close it only on failure and otherwise hand the open connection to the
 * session they return.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.secureelement.AsynchronousUninstallParameters;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnectionException;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.SeosConnection;
import com.assaabloy.seos.access.SeosOfflineScriptExecutor;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.util.SeosConstants;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SeosSecureElement {
    private static final Logger LOG = LoggerFactory.getLogger(SeosSecureElement.class);
    private final SecureElementConnection connection;
    /**
     * Built once over the same connection and used only by establishSession.
     */
    private final SeosConnection seosConnection;
    private Stoppable vault;
    private static final int DEFAULT_RETRIES = 20;
    private int retryCount = DEFAULT_RETRIES;
    private static final int DEFAULT_DELAY_MS = 2000;
    private int retryDelayMs = DEFAULT_DELAY_MS;

    public SeosSecureElement(SecureElementConnection connection, Stoppable vault) {
        this.connection = connection;
        this.seosConnection = new SeosConnection(connection);
        this.vault = vault;
    }

    /**
     * On success the connection stays open and passes, with locationIds and flag, to the new
     * SecureElementSession. Any failure closes it before rethrowing, and an IOException is wrapped
     * in SecureElementConnectionException.
     */
    public ReaderSession openReaderSession(byte[] locationIds, boolean flag) {
        vault.release();
        // waitForConnection takes its first int as the budget and its second as the sleep. With
        // the defaults that gives a budget of 2000 drained by 20 per 20 ms sleep, so up to 100
        // polls.
        waitForConnection(connection, retryDelayMs, retryCount);
        try {
            // the calls below do not declare IOException but may still throw it
            if (false) {
                throw (IOException) null;
            }
            return new SecureElementSession(connection, locationIds, flag);
        } catch (IOException e) {
            connection.close();
            throw new SecureElementConnectionException(TextCodec.decodeSimple("", (char) 78, (char) 5), e);
        } catch (Throwable e) {
            connection.close();
            throw e;
        }
    }

    /**
     * Stored without checks and used by the next call that waits for the connection.
     */
    public void setRetryPolicy(int retries, int delayMs) {
        retryCount = retries;
        retryDelayMs = delayMs;
    }

    public byte[] getAppletAid() {
        return SeosConstants.getSeosAppletAid();
    }

    /**
     * Selects the applet, hands the command list to the offline script executor and wraps the
     * per-command results. An IOException becomes an ApiException with SECURE_ELEMENT_ERROR.
     */
    public ScriptResult executeScript(CommandList commands) {
        vault.release();
        waitForConnection(connection, retryDelayMs, retryCount);
        List<ApduResult> results;
        try {
            // the calls below do not declare IOException but may still throw it
            if (false) {
                throw (IOException) null;
            }
            connection.select(getAppletAid(), false);
            SeosOfflineScriptExecutor executor = new SeosOfflineScriptExecutor(connection);
            results = executor.execute(commands.getCommands());
        } catch (IOException e) {
            throw new ApiException(InternalErrorCode.SECURE_ELEMENT_ERROR, e, TextCodec.decodeText("", (char) 44, (char) 37, (char) 1));
        } finally {
            // Once the try has begun, the connection is closed on success and failure alike. The
            // results are already captured before the close.
            connection.close();
        }
        return new ScriptResult(results);
    }

    /**
     * Polls under the connection's monitor, so the open-check and the open are atomic with respect
     * to other code locking the same object. It returns as soon as it finds the connection closed
     * and opens it. While the connection stays open, it sleeps delayMs, subtracts delayMs from the
     * budget and throws SDK_BUSY once the budget reaches zero or below. For example, retries 2000
     * with delayMs 500 gives four sleeps and then the throw.
     */
    public void waitForConnection(SecureElementConnection connection, int retries, int delayMs) {
        int timeoutCounter = retries;
        do {
            //noinspection SynchronizationOnLocalVariableOrMethodParameter
            synchronized (connection) {
                if (!connection.isConnectionOpen()) {
                    connection.open();
                    break;
                }
            }
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException ignored) {
            }
            timeoutCounter -= delayMs;
            if (timeoutCounter <= 0) {
                throw new ApiException(InternalErrorCode.SDK_BUSY, TextCodec.decodeSimple("", (char) 52, (char) 4));
            }
        } while (true);
    }

    public boolean removeVault() {
        return connection.removeVault();
    }

    /**
     * Neither waits for nor closes the connection. Any exception from uninstall is reported as
     * FAILED instead of being thrown.
     */
    public SecureElementConnection.UninstallResult uninstallApplet(AsynchronousUninstallParameters parameters) {
        vault.release();
        try {
            return connection.uninstall(parameters);
        } catch (Exception e) {
            return SecureElementConnection.UninstallResult.FAILED;
        }
    }

    public Session establishSession(SessionParameters parameters) {
        vault.release();
        waitForConnection(connection, retryDelayMs, retryCount);
        try {
            // the calls below do not declare IOException but may still throw it
            if (false) {
                throw (IOException) null;
            }
            // The applet is selected before session establishment, with the same false flag that
            // executeScript uses.
            connection.select(SeosConstants.getSeosAppletAid(), false);
            // On success the connection stays open inside the returned SecureSession. The catch
            // clauses below close it on any failure.
            return new SecureSession(connection, seosConnection.establishSession(parameters));
        } catch (IOException e) {
            connection.close();
            throw new SecureElementConnectionException(TextCodec.decodeSimple("", (char) 225, (char) 3), e);
        } catch (Throwable e) {
            connection.close();
            throw e;
        }
    }

}

/*
 * Turns the points in a named connection's life into mobile keys network connection events, each
 * tagged with the connection id. The handle gives an opened event and the token gives a closed
 * event. Each status word is mapped through ReaderConnectionInfoType to a connection-info event.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;
import com.assaabloy.mobilekeys.api.network.NetworkConnectionEvent;
import com.assaabloy.seos.access.apdu.StatusWord;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NetworkEventSource implements Session3 {
    private final String connectionId;
    private final EventBus connectionListener;
    private final Logger logger = LoggerFactory.getLogger(NetworkEventSource.class);

    public NetworkEventSource(String connectionId, EventBus connectionListener) {
        this.connectionId = connectionId;
        this.connectionListener = connectionListener;
    }

    @Override
    public EventBus getConfig(){
        return this.connectionListener;
    }

    @Override
    public String getName() {
        return connectionId;
    }

    public NetworkConnectionEvent createOpenedEvent() {
        return NetworkConnectionEvent.Companion.connectionOpened$mobilekeys_android_sdk_release(this.getName());
    }

    public NetworkConnectionEvent createClosedEvent() {
        return NetworkConnectionEvent.Companion.connectionClosed$mobilekeys_android_sdk_release(this.getName());
    }

    /**
     * Builds a new event on each call: the info type comes only from the status word, and the name
     * comes from getName.
     */
    public  NetworkConnectionEvent toConnectionEvent(StatusWord statusWord) {
        NetworkConnectionEvent.Companion companion = NetworkConnectionEvent.Companion;
        String name = this.getName();
        ReaderConnectionInfoType type = ReaderConnectionInfoType.fromStatusWord(statusWord);
        return companion.connectionInfo$mobilekeys_android_sdk_release(name, type);
    }


    @Override
    public void send(final SessionObserver observer){
        // Nothing is sent here; the observer's handleResponse is called directly on the calling
        // thread.
        observer.handleResponse();
    }


    @Override
    public Object onStatus(StatusWord status) {
        return toConnectionEvent(status);
    }



    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Object getToken(){
        return createClosedEvent();
    }

    @Override
    public Object getHandle(){
        return createOpenedEvent();
    }


}

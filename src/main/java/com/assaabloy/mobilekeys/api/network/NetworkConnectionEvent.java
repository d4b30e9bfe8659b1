/*
 * Event describing a network session: an identifier, whether the session opened, closed or
 * reported info, and the info value, all set once. The three factories on the shared Companion,
 * mirrored as static methods on the class, build instances; each one rejects a null identifier and
 * sets the event type itself. NetworkConnectionCallback reads these fields to choose which
 * listener method to call.
 */
package com.assaabloy.mobilekeys.api.network;

import com.assaabloy.mobilekeys.api.ReaderConnectionEventType;
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkConnectionEvent {
    /**
     * Single shared holder of the factory methods; the static forwarders below delegate to it.
     */
    public static final NetworkConnectionEvent.Companion Companion = new NetworkConnectionEvent.Companion((DefaultConstructorMarker)null);
    private final String identifier;
    private final ReaderConnectionEventType eventType;
    private final ReaderConnectionInfoType info;


    public final String getIdentifier() {
        return this.identifier;
    }

    public final ReaderConnectionEventType getEventType() {
        return this.eventType;
    }

    public final ReaderConnectionInfoType getInfo() {
        return this.info;
    }

    private NetworkConnectionEvent(String identifier, ReaderConnectionEventType eventType, ReaderConnectionInfoType info) {
        this.identifier = identifier;
        this.eventType = eventType;
        this.info = info;
    }

    /**
     * Public route to the private constructor; the marker argument is ignored, and the factories
     * pass null.
     */
    public NetworkConnectionEvent(String identifier, ReaderConnectionEventType eventType, ReaderConnectionInfoType info, DefaultConstructorMarker constructorMarker) {
        this(identifier, eventType, info);
    }

    /**
     * Static forwarder, so callers can use the class name without going through Companion.
     */
    public static final NetworkConnectionEvent connectionOpened$mobilekeys_android_sdk_release(String identifier) {
        return Companion.connectionOpened$mobilekeys_android_sdk_release(identifier);
    }

    public static final NetworkConnectionEvent connectionClosed$mobilekeys_android_sdk_release(String identifier) {
        return Companion.connectionClosed$mobilekeys_android_sdk_release(identifier);
    }

    public static final NetworkConnectionEvent connectionInfo$mobilekeys_android_sdk_release(String identifier, ReaderConnectionInfoType info) {
        return Companion.connectionInfo$mobilekeys_android_sdk_release(identifier, info);
    }

    public static final class Companion {
        public final NetworkConnectionEvent connectionOpened$mobilekeys_android_sdk_release(String identifier) {
            Intrinsics.checkParameterIsNotNull(identifier, "identifier");
            // Open and close events carry no details, so the info slot gets INFO_NO_INFO rather
            // than null.
            return new NetworkConnectionEvent(identifier, ReaderConnectionEventType.OPENED, ReaderConnectionInfoType.INFO_NO_INFO, (DefaultConstructorMarker)null);
        }

        public final NetworkConnectionEvent connectionClosed$mobilekeys_android_sdk_release(String identifier) {
            Intrinsics.checkParameterIsNotNull(identifier, "identifier");
            return new NetworkConnectionEvent(identifier, ReaderConnectionEventType.CLOSED, ReaderConnectionInfoType.INFO_NO_INFO, (DefaultConstructorMarker)null);
        }

        public final NetworkConnectionEvent connectionInfo$mobilekeys_android_sdk_release(String identifier, ReaderConnectionInfoType info) {
            Intrinsics.checkParameterIsNotNull(identifier, "identifier");
            // Unlike open and close, the caller supplies the info here, and it must also be
            // non-null.
            Intrinsics.checkParameterIsNotNull(info, "info");
            return new NetworkConnectionEvent(identifier, ReaderConnectionEventType.INFO, info, (DefaultConstructorMarker)null);
        }

        private Companion() {
        }

        /**
         * Marker overload used by the static field initializer.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

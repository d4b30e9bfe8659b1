package app.ble.session;

import android.net.Uri;

import com.assaabloy.mobilekeys.api.SeosResource;
import com.assaabloy.mobilekeys.api.SeosResourceException;
import com.assaabloy.mobilekeys.api.network.NetworkParameters;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The socket interface implementation of a resource.
 *
 */
public final class SocketResource implements SeosResource {

    private final Socket socket;
    private final NetworkParameters parameters;
    private final Uri uri;
    private final byte[] buffer;

    /**
     * Initializes an instance of {@link SocketResource}.
     */
    public SocketResource(NetworkParameters parameters, Uri uri, int bufferSize) {
        Intrinsics.checkParameterIsNotNull(parameters, TextCodec.decodeText("", 'ö', 'Q', '\u0000'));
        Intrinsics.checkParameterIsNotNull(uri, TextCodec.decodeSimple("", '\u0006', '\u0000'));
        this.parameters = parameters;
        this.uri = uri;
        Socket socket = new Socket();
        try {
            socket.setSoTimeout(this.parameters.packetTimeout());
        } catch (SocketException e) {
            throw rethrow(e);
        }
        this.socket = socket;
        this.buffer = new byte[bufferSize];
    }

    /**
     * Initializes an instance of {@link SocketResource}; a buffer of 1048576 bytes
     * is used when the mask has the bit 4 set.
     */
    public SocketResource(NetworkParameters parameters, Uri uri, int bufferSize, int defaultsMask, DefaultConstructorMarker marker) {
        this(parameters, uri, (defaultsMask & 4) != 0 ? 1048576 : bufferSize);
    }

    /**
     * Closes the socket.
     */
    @Override
    public void close() {
        try {
            Method method = Class.forName(TextCodec.decodeSimple("", '\n', '\u0001'))
                    .getMethod(TextCodec.decodeSimple("", 'Z', '\u0004'));
            try {
                method.invoke(this.socket, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (IOException e) {
            throw new SeosResourceException(TextCodec.decodeText("", '\u000e', '\u0089', '\u0002'), e);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Opens the connection.
     */
    @Override
    public void open() {
        try {
            Socket socket = this.socket;
            StringBuilder builder = new StringBuilder();
            String host = this.uri.getHost();
            if (host == null) {
                Intrinsics.throwNpe();
            }
            String hostname = builder.append(host).toString();

            socket.connect(new InetSocketAddress(hostname, this.uri.getPort()), this.parameters.connectionTimeout());
        } catch (Exception exception) {
            if (!(exception instanceof IOException) && !(exception instanceof SocketTimeoutException)) {
                throw rethrow(exception);
            } else {
                throw new SeosResourceException(TextCodec.decodeText("", 'H', '\u000e', '\u0000'), exception);
            }
        }
    }

    /**
     * Reads an APDU.
     *
     * @return The {@link ApduCommand}.
     */
    @Override
    public ApduCommand read() {
        try {
            Method method = Class.forName(TextCodec.decodeSimple("", 'C', '\u0004'))
                    .getMethod(TextCodec.decodeText("", '\u00b7', 'Z', '\u0001'));
            int bytes;
            try {
                InputStream stream;
                try {
                    stream = (InputStream) method.invoke(this.socket, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                bytes = stream.read(this.buffer);
            } catch (Exception e) {
                if (!(e instanceof IOException) && !(e instanceof SocketTimeoutException)) {
                    throw e;
                }
                throw new SeosResourceException(TextCodec.decodeSimple("", '<', '\u0005'), e);
            }

            if (bytes != -1) {
                byte[] data = this.buffer;
                return ApduCommand.parse(ArraysKt.copyOfRange(data, 0, bytes));
            }

            return null;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes an APDU.
     *
     * @param result The {@link ApduResult}.
     */
    @Override
    public void write(ApduResult result) {
        Intrinsics.checkParameterIsNotNull(result, TextCodec.decodeSimple("", '8', '\u0002'));
        try {
            Method method = Class.forName(TextCodec.decodeSimple("", 'h', '\u0000'))
                    .getMethod(TextCodec.decodeSimple("", '$', '\u0004'));
            OutputStream stream;
            try {
                stream = (OutputStream) method.invoke(this.socket, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stream.write(result.toBytes());
        } catch (IOException e) {
            throw new SeosResourceException(TextCodec.decodeText("", '|', '®', '\u0001'), e);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Rethrows the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

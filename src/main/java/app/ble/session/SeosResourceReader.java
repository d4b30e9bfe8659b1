package app.ble.session;

import com.assaabloy.mobilekeys.api.SeosResource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps a SeosResource as a Kotlin zero-argument function; each invoke calls read again rather
 * than reusing an earlier result.
 */
public final class SeosResourceReader extends Lambda implements Function0 {
    public final SeosResource resource;

    public SeosResourceReader(SeosResource seosResource) {
        super(0);
        this.resource = seosResource;
    }

    @Override
    public final Object invoke() {
        return resource.read();
    }
}

/*
 * Closes the registered Closeable resources in reverse order of registration, because push adds
 * each one to the front of the deque and pop takes from the front.
 */
package app.ble.session;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Closes the resources registered with it, last registered first.
 */
public final class ResourceCloser implements Closeable {
    private final Deque<Closeable> resources = new ArrayDeque<>();

    public <T extends Closeable> T register(T resource) {
        resources.push(resource);
        return resource;
    }

    @Override
    public void close() throws IOException {
        while (!resources.isEmpty()) {
            // Each resource is removed before it is closed, so a later call to close does not
            // close it again.
            resources.pop().close();
        }
    }
}

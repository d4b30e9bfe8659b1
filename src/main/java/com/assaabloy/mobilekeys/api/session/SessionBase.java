/*
 * Session lifecycle contract: it can be closed, and it can report whether it is still open.
 */
package com.assaabloy.mobilekeys.api.session;

import java.io.Closeable;

public interface SessionBase extends Closeable
{
    void close();

    boolean isSessionOpen();
}

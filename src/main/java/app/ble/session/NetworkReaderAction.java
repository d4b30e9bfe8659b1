/*
 * Wraps one deferred call that makes the given controller open a network reader synchronously for
 * a fixed Uri; invoking the function runs it and returns Unit.
 */
package app.ble.session;

import android.net.Uri;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NetworkReaderAction extends Lambda implements Function0 {
   public final NetworkReaderControllerImpl handler;
   public final Uri url;

   public NetworkReaderAction(NetworkReaderControllerImpl impl, Uri uri) {
      super(0);
      this.handler = impl;
      this.url = uri;
   }

   public final void readNetwork() {
      this.handler.openNetworkReaderSynchronous(this.url);
   }

   @Override
   public Object invoke() { this.readNetwork(); return Unit.INSTANCE; }
}

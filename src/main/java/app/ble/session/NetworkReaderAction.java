package app.ble.session;

import android.net.Uri;

import kotlin.e.a.a_2;
import kotlin.e.b.m;
import kotlin.q;

public final class NetworkReaderAction extends m implements a_2 {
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
   public Object invoke() { this.readNetwork(); return q.a; }
}

/*
 * Defines three callbacks for action, state and broadcast events, and a static helper that calls
 * onBroadcastReceived with defaults filled in.
 */
package app.ble.session;

import android.content.Intent;

public interface BleEventListener {
   void onActionReceived(String action, Intent intent);

   void onStateChanged(String state);

   void onBroadcastReceived(String action, Intent intent);

   static final class ListenerDefaults {
      public static void onBroadcastReceivedDefaults(BleEventListener listener, String action, Intent intent, int nullMask, Object defaultMarker) {
         // Any non-null marker is refused; the call is made only when it is null.
         if(defaultMarker != null) {
            throw new UnsupportedOperationException(TextCodec.decodeSimple("", (char)216, (char)4));
         } else {
            // Bit value 2 of the mask marks the intent as left out, so null is passed instead.
            if((nullMask & 2) != 0) {
               intent = null;
            }

            listener.onBroadcastReceived(action, intent);
         }
      }
   }
}

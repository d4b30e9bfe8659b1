/*
 * Answers, as a no-argument function object, whether the device runs an Android release below API
 * level 24 and reports a manufacturer or brand matching one decoded name, ignoring case. The
 * shared INSTANCE can be passed wherever a Function0 is expected, and invoke boxes the boolean
 * result.
 */
package app.ble.session;

import android.os.Build;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class LegacyDeviceCheck extends Lambda implements Function0 {
   public static final LegacyDeviceCheck INSTANCE = new LegacyDeviceCheck();

   public static int zeroValue() { return 0; }
   public static int oneValue() { return 1; }
   public static int baseValue() { return 72; }
   public static int modulusValue() { return 2; }

   public LegacyDeviceCheck() { super(0); }

   public final boolean isOldAndroidDevice() {
      // Devices at API level 24 or newer return false without looking at manufacturer or brand.
      if (Build.VERSION.SDK_INT < 24) {
         List<String> brands = CollectionsKt.listOf(Build.MANUFACTURER, Build.BRAND);
         if (!(brands instanceof Collection) || !brands.isEmpty()) {
            Iterator<String> it = brands.iterator();
            // Manufacturer is compared first, then brand; the first match returns true.
            while (it.hasNext()) {
               if (StringsKt.equals(it.next(), TextCodec.decodeSimple("", (char)120, (char)3), true)) {
                  return true;
               }
            }
         }
         return false;
      }
      return false;
   }

   @Override
   public Object invoke() { return this.isOldAndroidDevice(); }
}

/*
 * A mutable property reference bound to a BleReaderManager. Reading it returns
 * getRequiredActiveDevice, and writing it passes the value to setScanController. Name and
 * signature strings come from TextCodec.
 */
package app.ble.session;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class SessionPropertyReference extends MutablePropertyReference0 {
   public SessionPropertyReference(BleReaderManager manager) {
      super(manager);
   }

   public Object get() {
      return BleReaderManager.getRequiredActiveDevice((BleReaderManager)this.receiver);
   }

   public String getName() {
      return TextCodec.decodeSimple("", (char)31, (char)5);
   }

   public KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(BleReaderManager.class);
   }

   public String getSignature() {
      return TextCodec.decodeSimple("", (char)68, (char)4);
   }

   public void set(Object value) {
      // A value that is not a BleScanController fails here with ClassCastException.
      BleReaderManager.setScanController((BleReaderManager)this.receiver, (BleScanController)value);
   }
}

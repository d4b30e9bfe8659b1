/*
 * Context-first static wrappers that forward to AndroidComponentUtil.toggleComponent and
 * isServiceRunning, passing Object.class as the class in both.
 */
package com.assaabloy.mobilekeys.api.util;

import android.content.Context;

public final class ContextUtilKtKt {
   public static final <T> void toggleComponent(Context $this$toggleComponent, boolean shouldEnable) {
      AndroidComponentUtil.toggleComponent($this$toggleComponent, Object.class, shouldEnable);
   }

   public static final <T> boolean isServiceRunning(Context $this$isServiceRunning) {
      return AndroidComponentUtil.isServiceRunning($this$isServiceRunning, Object.class);
   }
}

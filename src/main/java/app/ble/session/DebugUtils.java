/*
 * Static build checks: isDebuggable tests the debuggable bit in the application flags, and
 * isEmulator returns false.
 */
package app.ble.session;

import android.content.Context;

public final class DebugUtils
{
	private DebugUtils()
	{
	}

	public static boolean isEmulator()
	{
		return false;
	}

	public static boolean isDebuggable(Context context)
	{
		// 0x0002 is ApplicationInfo.FLAG_DEBUGGABLE
		return (context.getApplicationInfo().flags & 0x0002) != 0;
	}
}

package app.ble.session;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.app.job.JobScheduler;
import android.app.usage.NetworkStatsManager;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Unit;

public final class ServiceLookupKt
{
	public static final void runInBackground(Function0<Unit> action)
	{
		Intrinsics.checkParameterIsNotNull(action, TextCodec.decodeSimple("", '\u001b', '\u0003'));
		new InvokeTask(action).execute(new Void[0]);
	}

	/**
	 * Retrieves system service {@param T} from given {@param context}.
	 */
	public static final <T> T lookupService(Context context)
	{
		String serviceName;
		Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeText("", 'c', 'o', '\u0002'));
		Context applicationContext = context.getApplicationContext();

		final class SystemServiceReference extends FunctionReference implements Function1
		{
			public SystemServiceReference(Context receiverContext)
			{
				super(1, receiverContext);
			}

			public final Object getSystemService3(String name)
			{
				Intrinsics.checkParameterIsNotNull(name, TextCodec.decodeText("", '¥', '0', '\u0001'));
				return ((Context) this.receiver).getSystemService(name);
			}

			@Override
			public final String getName()
			{
				return TextCodec.decodeSimple("", 'ç', '\u0001');
			}

			@Override
			public final KDeclarationContainer getOwner()
			{
				return Reflection.getOrCreateKotlinClass(Context.class);
			}

			@Override
			public final String getSignature()
			{
				return TextCodec.decodeSimple("", '\t', '\u0001');
			}

			@Override
			public Object invoke(Object arg)
			{
				return getSystemService3((String) arg);
			}
		};
		Function1<String, Object> serviceGetter = new SystemServiceReference(applicationContext);
		Intrinsics.reifiedOperationMarker(4, TextCodec.decodeSimple("", '\u009b', '\u0005'));
		KClass kClass = Reflection.getOrCreateKotlinClass(Object.class);
		if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(PowerManager.class)))
		{
			serviceName = TextCodec.decodeText("", '|', ':', '\u0001');
		}
		else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(WindowManager.class)))
		{
			serviceName = TextCodec.decodeSimple("", '\u0094', '\u0001');
		}
		else
		{
			if (!Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(LayoutInflater.class)))
			{
				if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(ActivityManager.class)))
				{
					serviceName = TextCodec.decodeText("", '\u0001', '\n', '\u0001');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(AlarmManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", 'Ü', '\0');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(NotificationManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", '\u0015', '\u0003');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(KeyguardManager.class)))
				{
					serviceName = TextCodec.decodeText("", 'N', '\u009f', '\u0002');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(LocationManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", 'N', '\u0001');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(SearchManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", 't', '\u0001');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Vibrator.class)))
				{
					serviceName = TextCodec.decodeText("", '\u0003', '¶', '\u0001');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(ConnectivityManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", '\"', '\u0001');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(WifiManager.class)))
				{
					serviceName = TextCodec.decodeText("", 'k', '¿', '\u0002');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(AudioManager.class)))
				{
					serviceName = TextCodec.decodeText("", 'ô', (char) 129, '\u0003');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(MediaRouter.class)))
				{
					serviceName = TextCodec.decodeSimple("", ';', '\0');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(TelephonyManager.class)))
				{
					serviceName = TextCodec.decodeText("", 'Å', (char) 222, '\u0003');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(InputMethodManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", 's', '\u0003');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(UiModeManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", (char) 205, '\0');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(DownloadManager.class)))
				{
					serviceName = TextCodec.decodeText("", 'Ê', '~', '\0');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(BluetoothManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", (char) 235, '\u0004');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(BatteryManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", (char) 184, '\0');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(JobScheduler.class)))
				{
					serviceName = TextCodec.decodeText("", (char) 234, (char) 169, '\u0003');
				}
				else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(SubscriptionManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", '\u0011', '\u0001');
				}
				else
				{
					if (!Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(NetworkStatsManager.class)))
					{
						Intrinsics.reifiedOperationMarker(4, TextCodec.decodeText("", 'E', '\u0003', '\u0002'));
						String className = Reflection.getOrCreateKotlinClass(Object.class).getSimpleName();
						if (className == null)
						{
							Intrinsics.throwNpe();
						}
						throw new UnknownTypeException(className);
					}
					serviceName = TextCodec.decodeSimple("", (char) 136, '\0');
				}
			}
			else
			{
				serviceName = TextCodec.decodeSimple("", (char) 148, '\u0001');
			}
		}
		Object service = serviceGetter.invoke(serviceName);
		Intrinsics.reifiedOperationMarker(1, TextCodec.decodeText("", '2', (char) 223, '\0'));
		return (T) service;
	}

}

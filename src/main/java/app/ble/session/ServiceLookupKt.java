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

import kotlin.e.a.a_2;
import kotlin.e.a.b_2;
import kotlin.e.b.i;
import kotlin.e.b.l;
import kotlin.e.b.s;
import kotlin.h.c_2;
import kotlin.h.d_2;
import kotlin.q;

public final class ServiceLookupKt
{
	public static final void runInBackground(a_2<q> action)
	{
		l.c(action, TextCodec.decodeSimple("", '\u001b', '\u0003'));
		new InvokeTask(action).execute(new Void[0]);
	}

	/**
	 * Retrieves system service {@param T} from given {@param context}.
	 */
	public static final <T> T lookupService(Context context)
	{
		String serviceName;
		l.c(context, TextCodec.decodeText("", 'c', 'o', '\u0002'));
		Context applicationContext = context.getApplicationContext();

		final class SystemServiceReference extends i implements b_2
		{
			public SystemServiceReference(Context receiverContext)
			{
				super(1, receiverContext);
			}

			public final Object getSystemService3(String name)
			{
				l.c(name, TextCodec.decodeText("", '¥', '0', '\u0001'));
				return ((Context) this.receiver).getSystemService(name);
			}

			@Override
			public final String getName()
			{
				return TextCodec.decodeSimple("", 'ç', '\u0001');
			}

			@Override
			public final d_2 getOwner()
			{
				return s.b(Context.class);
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
		b_2<String, Object> serviceGetter = new SystemServiceReference(applicationContext);
		l.a(4, TextCodec.decodeSimple("", '\u009b', '\u0005'));
		c_2 kClass = s.b(Object.class);
		if (l.a(kClass, s.b(PowerManager.class)))
		{
			serviceName = TextCodec.decodeText("", '|', ':', '\u0001');
		}
		else if (l.a(kClass, s.b(WindowManager.class)))
		{
			serviceName = TextCodec.decodeSimple("", '\u0094', '\u0001');
		}
		else
		{
			if (!l.a(kClass, s.b(LayoutInflater.class)))
			{
				if (l.a(kClass, s.b(ActivityManager.class)))
				{
					serviceName = TextCodec.decodeText("", '\u0001', '\n', '\u0001');
				}
				else if (l.a(kClass, s.b(AlarmManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", 'Ü', '\0');
				}
				else if (l.a(kClass, s.b(NotificationManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", '\u0015', '\u0003');
				}
				else if (l.a(kClass, s.b(KeyguardManager.class)))
				{
					serviceName = TextCodec.decodeText("", 'N', '\u009f', '\u0002');
				}
				else if (l.a(kClass, s.b(LocationManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", 'N', '\u0001');
				}
				else if (l.a(kClass, s.b(SearchManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", 't', '\u0001');
				}
				else if (l.a(kClass, s.b(Vibrator.class)))
				{
					serviceName = TextCodec.decodeText("", '\u0003', '¶', '\u0001');
				}
				else if (l.a(kClass, s.b(ConnectivityManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", '\"', '\u0001');
				}
				else if (l.a(kClass, s.b(WifiManager.class)))
				{
					serviceName = TextCodec.decodeText("", 'k', '¿', '\u0002');
				}
				else if (l.a(kClass, s.b(AudioManager.class)))
				{
					serviceName = TextCodec.decodeText("", 'ô', (char) 129, '\u0003');
				}
				else if (l.a(kClass, s.b(MediaRouter.class)))
				{
					serviceName = TextCodec.decodeSimple("", ';', '\0');
				}
				else if (l.a(kClass, s.b(TelephonyManager.class)))
				{
					serviceName = TextCodec.decodeText("", 'Å', (char) 222, '\u0003');
				}
				else if (l.a(kClass, s.b(InputMethodManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", 's', '\u0003');
				}
				else if (l.a(kClass, s.b(UiModeManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", (char) 205, '\0');
				}
				else if (l.a(kClass, s.b(DownloadManager.class)))
				{
					serviceName = TextCodec.decodeText("", 'Ê', '~', '\0');
				}
				else if (l.a(kClass, s.b(BluetoothManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", (char) 235, '\u0004');
				}
				else if (l.a(kClass, s.b(BatteryManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", (char) 184, '\0');
				}
				else if (l.a(kClass, s.b(JobScheduler.class)))
				{
					serviceName = TextCodec.decodeText("", (char) 234, (char) 169, '\u0003');
				}
				else if (l.a(kClass, s.b(SubscriptionManager.class)))
				{
					serviceName = TextCodec.decodeSimple("", '\u0011', '\u0001');
				}
				else
				{
					if (!l.a(kClass, s.b(NetworkStatsManager.class)))
					{
						l.a(4, TextCodec.decodeText("", 'E', '\u0003', '\u0002'));
						String className = s.b(Object.class).b();
						if (className == null)
						{
							l.a();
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
		l.a(1, TextCodec.decodeText("", '2', (char) 223, '\0'));
		return (T) service;
	}

}

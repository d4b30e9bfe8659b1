package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.PushServiceStandIn;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.LocalBinderService;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import stubs.guestserver.GuestServer;

/**
 * Starts the app the way its host does, for a person to try it; not a test (surefire's default includes do not
 * match the name). Robolectric starts the manifest's launcher activity under the manifest's Application (as
 * SdkStartedApplication, behind the key SDK's start-up, which stops on an empty hidden class name), with the
 * guest server stand-in (stubs/java/stubs/guestserver) running on 127.0.0.1:8089 (-Dapp.port=...) and the app's
 * server setting guest.api.url pointing at it (or at -Dguest.api.url=... if given; then no stand-in is started).
 * It stands in for the phone's screen and touch only: it runs the activities and services the app starts and the
 * work it hands to the job scheduler, reads commands one a line from -Dapp.commands=FILE (a file, or a FIFO for typing
 * them live), and after each (and when a snackbar comes up) prints what the screen shows (texts, ids, the app's
 * notifications) and writes a screenshot to target/app-runner/NNN.png (-Dapp.out=DIR). -Dapp.ble=false: a phone
 * without Bluetooth LE.
 * Commands:
 *   tap ID-NAME|TEXT      taps the view with that id name (R.id.x: x), else the visible view showing that text
 *   longtap ID-NAME|TEXT  presses it long
 *   type ID-NAME TEXT     enters TEXT into the text field with that id name (or hint)
 *   pull ID-NAME|TEXT     draws a finger down from the top of that view (pull to refresh)
 *   push TYPE CONTENT     the push service hands the app a data message (TYPE as in gcm/NotificationType, CONTENT JSON)
 *   back                  presses back
 *   home                  presses the home button: the app goes to the background (its top activity is stopped)
 *   open                  taps the app's icon: the app comes back to the foreground where it was
 *   tapnotification N     taps the N-th notification listed: its content intent is sent
 *   show                  shows the screen again
 *   wait SECONDS          lets the app run for that long (polling, background work)
 *   quit                  ends (so does the end of the file)
 * Command:
 *   mvn -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false -Dapp.commands=/tmp/app-commands.txt
 * The operator side (confirming a registration, reservations, operator messages) is the stand-in's operator
 * interface, e.g. curl -X POST 'http://127.0.0.1:8089/operator/confirm?email=guest@example.com'.
 */
@RunWith(AppRunner.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppRunner.Jobs.class)
public class AppRunner {

    /**
     * Starts the stand-in before Robolectric creates the application, outside its sandbox.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            if (System.getProperty("guest.api.url") == null) {
                try {
                    GuestServer server = GuestServer.start(Integer.getInteger("app.port", 8089));
                    System.setProperty("guest.api.url", "http://127.0.0.1:" + server.port() + "/");
                } catch (IOException e) {
                    throw new InitializationError(e);
                }
            }
            System.out.println("guest server: " + System.getProperty("guest.api.url"));
        }
    }

    /**
     * The job scheduler, keeping the work handed to it (Robolectric's drops it) for settle to run.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Jobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final Queue<Intent> work = new ConcurrentLinkedQueue<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    private final Application application = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final File out = new File(System.getProperty("app.out", "target/app-runner"));
    private int screen;
    private int toasts;
    private int startId;
    private View snackbar;
    private ShadowActivity.PermissionsRequest permissionsAsked;
    private boolean background;

    @Test
    public void run() throws Exception {
        out.mkdirs();
        // a phone that the app serves: it has Bluetooth LE (unless -Dapp.ble=false)
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE,
                !"false".equals(System.getProperty("app.ble")));
        bindLocalServices();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName());
        List<ResolveInfo> found = application.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        start(launcher.setClassName(application, found.get(0).activityInfo.name));
        settle(30);
        show("start");
        String commands = System.getProperty("app.commands");
        if (commands == null) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(commands))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.equals("quit")) {
                    break;
                }
                System.out.println("> " + line);
                int steps = 30;
                try {
                    steps = command(line);
                } catch (RuntimeException e) {
                    System.out.println("! " + e.getMessage());
                }
                settle(steps);
                if (activities.isEmpty()) {
                    System.out.println("(the app has closed)");
                    break;
                }
                show(line);
            }
        }
    }

    /**
     * Runs one command; returns how many 100 ms steps the app then gets to run.
     */
    private int command(String line) {
        String[] words = line.split("\\s+", 3);
        if (background && Arrays.asList("tap", "longtap", "pull", "type", "back").contains(words[0])) {
            throw new IllegalStateException("the app is in the background (open brings it back)");
        }
        switch (words[0]) {
            case "tap":
            case "longtap":
                tap(find(line.substring(words[0].length()).trim(), false), words[0].equals("longtap"));
                return 30;
            case "pull":
                pull(find(line.substring(4).trim(), false));
                return 30;
            case "type": {
                View field = find(words[1], true);
                if (!(field instanceof EditText)) {
                    throw new IllegalArgumentException("not a text field: " + words[1]);
                }
                field.requestFocus();
                ((EditText) field).setText(words.length > 2 ? words[2] : "");
                ((EditText) field).setSelection(((EditText) field).length());
                return 10;
            }
            case "push":
                PushServiceStandIn.deliver(PushServiceStandIn.dataMessage(words[1], words.length > 2 ? words[2] : ""));
                return 30;
            case "back":
                back();
                return 30;
            case "home":
                home();
                return 30;
            case "open":
                open();
                return 30;
            case "tapnotification":
                tapNotification(Integer.parseInt(words[1]));
                return 30;
            case "wait":
                return (int) (Double.parseDouble(words[1]) * 10);
            case "show":
                return 0;
            default:
                throw new IllegalArgumentException("unknown command: " + words[0]);
        }
    }

    private void tap(View view, boolean hold) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            ViewParent parent = v.getParent();
            if (hold ? v.isLongClickable() : v.isClickable()) {
                // a finger's touch at its centre, so that touch listeners see it as on a phone
                touch(v, v.getWidth() / 2f, v.getHeight() / 2f, hold);
                return;
            }
            if (!hold && parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Nothing clickable on the way up: a touch at the view's centre (links in texts and the like).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, hold);
    }

    /**
     * A finger down and up at x, y of the view; held, it stays down past the long-press time.
     */
    private void touch(View view, float x, float y, boolean hold) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The gesture's animations run as on a phone, frame by frame: the refresh starts when the indicator has moved
     * into place.
     */
    private void pull(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + 10;
        View root = view.getRootView();
        ShadowView.setUseRealViewAnimations(true);
        try {
            long now = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 20; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 420, MotionEvent.ACTION_UP, x, y + 600, 0));
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                frame(root);
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    private void back() {
        List<View> roots = roots();
        View top = roots.get(roots.size() - 1);
        if (top == topActivity().getWindow().getDecorView()) {
            topActivity().onBackPressed();
        } else {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    /**
     * The home button: the top activity is paused and stopped, as on a phone; the app runs on in the background.
     */
    private void home() {
        if (!background) {
            background = true;
            activities.get(activities.size() - 1).pause().stop();
        }
    }

    /**
     * The app's icon tapped again: its task comes to the front as it was left, the top activity restarted.
     */
    private void open() {
        if (!background) {
            throw new IllegalStateException("the app is already open");
        }
        background = false;
        activities.get(activities.size() - 1).restart().resume();
    }

    /**
     * A tap on the n-th notification listed: its content intent is sent (settle starts the activities it names, in
     * order) and, if it is auto-cancel, it goes.
     */
    private void tapNotification(int n) {
        NotificationManager manager = application.getSystemService(NotificationManager.class);
        StatusBarNotification[] posted = manager.getActiveNotifications();
        if (n < 1 || n > posted.length) {
            throw new IllegalArgumentException("no notification " + n);
        }
        Notification tapped = posted[n - 1].getNotification();
        if ((tapped.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(posted[n - 1].getTag(), posted[n - 1].getId());
        }
        try {
            tapped.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException("the notification's intent is cancelled");
        }
    }

    /**
     * The view with the id name, else the view whose text or description (or, for fields, hint) is the given text,
     * else (not for fields) one whose text contains it; the topmost window first, views on the screen before those
     * scrolled away.
     */
    private View find(String name, boolean field) {
        List<View> roots = roots();
        for (int pass = 0; pass < 6; pass++) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                List<View> views = new ArrayList<>();
                collect(roots.get(i), views, pass < 3);
                for (View view : views) {
                    if (pass % 3 == 0 && name.equals(idName(view))
                            || pass % 3 == 1 && (name.equalsIgnoreCase(text(view)) || field && view instanceof TextView
                            && name.equalsIgnoreCase(String.valueOf(((TextView) view).getHint())))
                            || pass % 3 == 2 && !field && text(view) != null && text(view).toLowerCase().contains(name.toLowerCase())) {
                        return view;
                    }
                }
            }
        }
        throw new IllegalArgumentException("nothing on the screen matches: " + name);
    }

    /**
     * Draws a frame of the window, as the phone does: scrolls and animations move on as they are drawn.
     */
    private static void frame(View root) {
        if (!root.isAttachedToWindow()) {
            return;
        }
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Lets the app run: the main looper advances 100 ms a step while background threads get real time; activities
     * and services the app starts are started, finished ones are removed, work handed to the job scheduler is done
     * and the screen is drawn (not while the app is in the background). A snackbar coming up is listed at once (it
     * is gone in 2.75 s).
     */
    private void settle(int steps) throws IOException {
        for (int i = 0; i < steps; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (RuntimeException e) {
                threw(e);
            }
            // started in the order the app started them (the shadow hands back the last first)
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(application).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (Intent next : started) {
                start(next);
            }
            for (Intent next; (next = shadowOf(application).getNextStartedService()) != null; ) {
                startService(next);
            }
            for (Intent next; (next = shadowOf(application).getNextStoppedService()) != null; ) {
                stopService(next.getComponent() != null ? next.getComponent().getClassName() : "");
            }
            for (String name : new ArrayList<>(services.keySet())) {
                if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                    stopService(name);
                }
            }
            for (Intent work; (work = Jobs.work.poll()) != null; ) {
                doWork(work);
            }
            finishActivities();
            if (!activities.isEmpty() && !background) {
                answerPermissionRequest();
                for (View root : roots()) {
                    frame(root);
                }
                View bar = snackbar();
                if (bar != null && bar != snackbar) {
                    snackbar = bar;
                    show("a snackbar came up");
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        ResolveInfo target = application.getPackageManager().resolveActivity(intent, 0);
        if (intent.getComponent() == null && (target == null || !application.getPackageName().equals(target.activityInfo.packageName))) {
            System.out.println("(the app opens something outside it: " + intent + ")");
            return;
        }
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : target.activityInfo.name;
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("(no such activity: " + name + ")");
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!activities.isEmpty()) {
                activities.remove(activities.size() - 1).pause().stop().destroy();
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).get().getClass() == type) {
                    while (activities.size() > i) {
                        activities.remove(activities.size() - 1).pause().stop().destroy();
                    }
                    break;
                }
            }
        }
        // in the background the top activity is stopped already; a started activity brings the app to the foreground
        ActivityController<? extends Activity> below = activities.isEmpty() || background ? null : activities.get(activities.size() - 1);
        background = false;
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent);
        activities.add(started);
        try {
            started.setup();
        } catch (RuntimeException e) {
            threw(e);
        }
        if (below != null) {
            below.stop();
        }
    }

    private static void threw(RuntimeException e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        System.out.println("! the app threw: " + trace);
    }

    /**
     * The phone's permission dialog: the person allows what the top activity asks for.
     */
    private void answerPermissionRequest() {
        ShadowActivity.PermissionsRequest asked = shadowOf(topActivity()).getLastRequestedPermission();
        if (asked != null && asked != permissionsAsked) {
            permissionsAsked = asked;
            System.out.println("(the phone asks to allow " + String.join(", ", asked.requestedPermissions) + ": allowed)");
            shadowOf(application).grantPermissions(asked.requestedPermissions);
            topActivity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
        }
    }

    private void finishActivities() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (controller.get().isFinishing()) {
                boolean top = i == activities.size() - 1;
                activities.remove(i);
                if (top && !background) {
                    controller.pause();
                    if (!activities.isEmpty()) {
                        activities.get(activities.size() - 1).restart().resume();
                    }
                }
                controller.stop().destroy();
            }
        }
    }

    /**
     * The app's bound services (LocalBinderService) are created up front, so that a bindService call gets their
     * binder.
     */
    private void bindLocalServices() throws Exception {
        ServiceInfo[] declared = application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : declared != null ? declared : new ServiceInfo[0]) {
            Class<?> type = Class.forName(info.name);
            if (LocalBinderService.class.isAssignableFrom(type)) {
                Intent intent = new Intent().setClassName(application, info.name);
                ServiceController<? extends Service> controller = serviceController(type, intent);
                shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, info.name),
                        controller.get().onBind(intent));
            }
        }
    }

    private void startService(Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        try {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.containsKey(name) ? services.get(name)
                    : serviceController(Class.forName(name), intent);
            controller.withIntent(intent).startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            System.out.println("(no such service: " + intent.getComponent() + ")");
        }
    }

    @SuppressWarnings("unchecked")
    private ServiceController<? extends Service> serviceController(Class<?> type, Intent intent) {
        ServiceController<? extends Service> controller = Robolectric.buildService((Class<? extends Service>) type, intent).create();
        services.put(type.getName(), controller);
        return controller;
    }

    /**
     * Does one piece of a JobIntentService's work, as the phone's job scheduler has it done.
     */
    private void doWork(Intent work) {
        try {
            ServiceController<? extends Service> controller = Robolectric.buildService(
                    Class.forName(work.getComponent().getClassName()).asSubclass(Service.class), work).create();
            ReflectionHelpers.callInstanceMethod(controller.get(), "onHandleWork", ClassParameter.from(Intent.class, work));
            controller.destroy();
        } catch (ClassNotFoundException e) {
            System.out.println("(no such service: " + work.getComponent() + ")");
        }
    }

    private void stopService(String name) {
        ServiceController<? extends Service> controller = services.remove(name);
        if (controller != null) {
            controller.destroy();
        }
    }

    private Activity topActivity() {
        return activities.get(activities.size() - 1).get();
    }

    /**
     * The top activity's window and its other windows (dialogs, menus, also those shown while it was created), its
     * own first.
     */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        List<View> all;
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            all = new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        View decor = topActivity().getWindow().getDecorView();
        List<View> roots = new ArrayList<>();
        roots.add(decor);
        for (View root : all) {
            if (root != decor && root.getVisibility() == View.VISIBLE && activity(root.getContext()) == topActivity()) {
                roots.add(root);
            }
        }
        return roots;
    }

    /**
     * The activity a window's context belongs to, if any.
     */
    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * The snackbar shown, if one is up and in place.
     */
    private View snackbar() {
        for (View root : roots()) {
            List<View> views = new ArrayList<>();
            collect(root, views, true);
            for (View view : views) {
                if (view instanceof Snackbar.SnackbarLayout && view.getTranslationY() == 0) {
                    return view;
                }
            }
        }
        return null;
    }

    private void show(String after) throws IOException {
        screen++;
        StringBuilder text = new StringBuilder();
        text.append(String.format("== %03d %s (after: %s)%n", screen,
                background ? "(the app is in the background)" : topActivity().getClass().getSimpleName(), after));
        List<View> roots = background ? new ArrayList<>() : roots();
        for (View root : roots) {
            if (root != roots.get(0)) {
                text.append("  -- window above --\n");
            }
            List<View> views = new ArrayList<>();
            collect(root, views, true);
            for (View view : views) {
                String line = describe(view);
                if (line != null) {
                    text.append("  ").append(line).append('\n');
                }
            }
        }
        List<Toast> shown = shadowOf(application).getShownToasts();
        if (shown.size() > toasts && ShadowToast.getTextOfLatestToast() != null) {
            text.append("  toast: \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        toasts = shown.size();
        StatusBarNotification[] posted = application.getSystemService(NotificationManager.class).getActiveNotifications();
        for (int i = 0; i < posted.length; i++) {
            Bundle extras = posted[i].getNotification().extras;
            text.append("  notification ").append(i + 1).append(": \"").append(extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append("\" \"").append(extras.getCharSequence(Notification.EXTRA_TEXT)).append("\"\n");
        }
        if (!background) {
            File png = new File(out, String.format("%03d.png", screen));
            screenshot(roots, png);
            text.append("  screenshot: ").append(png.getPath()).append('\n');
        }
        System.out.print(text);
        try (OutputStream file = new FileOutputStream(new File(out, String.format("%03d.txt", screen)))) {
            file.write(text.toString().getBytes("UTF-8"));
        }
    }

    /**
     * The views shown, in drawing order; with onScreen, only those inside the window (not scrolled away or on
     * another page).
     */
    private void collect(View view, List<View> views, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (onScreen && view.getRootView().getWidth() > 0 && view != view.getRootView() && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views, onScreen);
            }
        }
    }

    private String describe(View view) {
        String id = idName(view);
        String text = text(view);
        if (id == null && text == null && !(view instanceof EditText)) {
            return null;
        }
        StringBuilder line = new StringBuilder();
        if (id != null) {
            line.append('#').append(id).append(' ');
        }
        if (view instanceof EditText) {
            line.append("[field] ");
        } else if (view.isClickable()) {
            line.append("[tap] ");
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? "[on] " : "[off] ");
        }
        if (!view.isEnabled()) {
            line.append("[disabled] ");
        }
        if (text != null) {
            line.append('"').append(text.replace("\n", "\\n")).append('"');
        }
        if (view instanceof EditText && ((EditText) view).getHint() != null) {
            line.append(" hint \"").append(((EditText) view).getHint()).append('"');
        }
        return line.toString().trim();
    }

    private static String text(View view) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (text == null || text.length() == 0) {
            text = view.getContentDescription();
        }
        return text == null || text.length() == 0 ? null : text.toString();
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() < 0x01000000) {
            return null;
        }
        try {
            return "android".equals(view.getResources().getResourcePackageName(view.getId())) ? null
                    : view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    private void screenshot(List<View> roots, File file) throws IOException {
        View base = roots.get(0);
        int width = Math.max(1, base.getWidth());
        int height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            if (root != base) {
                canvas.drawColor(0x99000000);
            }
            int save = canvas.save();
            canvas.translate(root == base ? 0 : (width - root.getWidth()) / 2f, root == base ? 0 : (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (OutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}

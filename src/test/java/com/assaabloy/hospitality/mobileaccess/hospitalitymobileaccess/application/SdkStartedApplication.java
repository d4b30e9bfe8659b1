package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application;

import androidx.core.app.JobIntentService;

import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The application of the manifest, started as if the key SDK's start-up had passed. That start-up stops on a hidden
 * class name that is empty (ContextInitializer.release), so the app's tests begin behind it: the SDK instance is
 * a plain one that holds no keys and completes each transaction at once, in the place where getMobileKeys keeps what it builds.
 * A test may put keys into it ({@link #sdkKeys}); the endpoint then counts as set up.
 */
public class SdkStartedApplication extends HmaApplication {

    /** The keys the SDK instance holds. */
    public final List<MobileKey> sdkKeys = new ArrayList<>();

    @Override
    public void onCreate() {
        MobileKeys noKeys = (MobileKeys) Proxy.newProxyInstance(MobileKeys.class.getClassLoader(), new Class<?>[] {MobileKeys.class},
                (proxy, method, args) -> {
                    for (Object arg : args == null ? new Object[0] : args) {
                        if (arg instanceof MobileKeysCallback) {
                            ((MobileKeysCallback) arg).handleMobileKeysTransactionCompleted();
                        }
                    }
                    if (method.getName().equals("listMobileKeys")) {
                        return new ArrayList<>(sdkKeys);
                    } else if (method.getName().equals("isEndpointSetupComplete")) {
                        return !sdkKeys.isEmpty();
                    }
                    return method.getReturnType() == List.class ? Collections.emptyList()
                            : method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        try {
            Field field = MobileKeysApi.class.getDeclaredField("mobileKeys");
            field.setAccessible(true);
            field.set(MobileKeysApi.getInstance(), noKeys);
            // JobIntentService keeps, per service class, the job scheduler of the first application that enqueued
            // work; each test has its own application, so that is forgotten here
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

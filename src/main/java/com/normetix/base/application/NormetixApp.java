/*
 * Starts the module. It plants a debug log tree, sets the backend host from a string resource,
 * then builds the app-wide graph that the tool components depend on. Lifecycle callbacks keep the
 * activity resumed last in a static field, which the tools read for dialogs and page graphs.
 */
package com.normetix.base.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.AppModule;
import com.normetix.base.injection.DaggerAppComponent;
import com.normetix.business.R;

import timber.log.Timber;

/**
 * The module's start: builds the app-wide graph and keeps the activity that was resumed last,
 * which the tools use for dialogs and progress.
 */
public class NormetixApp extends Application {
    private static AppComponent appComponent;
    private static Activity currentActivity;

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        // This must come before any graph provides Retrofit, because AppModule reads the host only
        // at that moment.
        ServerUrlUtil.setServerHost(getString(R.string.server_host));
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume replaces the held activity, so it always tracks the page on top.
                currentActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the held activity dies. If A and then B were resumed and A is
                // destroyed, B stays current.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}

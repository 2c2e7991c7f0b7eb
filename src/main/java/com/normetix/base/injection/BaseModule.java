package com.normetix.base.injection;

import android.app.Activity;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Page-level module of the app: the activity a graph was built on, which may be null.
 */
@Module
public class BaseModule {
    private final Activity activity;

    public BaseModule(Activity activity, Context context) {
        this.activity = activity;
    }

    @Provides
    Activity provideActivity() {
        return activity;
    }
}

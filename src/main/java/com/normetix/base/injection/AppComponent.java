package com.normetix.base.injection;

import android.app.Application;

import com.normetix.base.model.UserInfoModel;

import dagger.Component;
import retrofit2.Retrofit;

/**
 * App-wide graph. Unscoped, so the components that depend on it need no scope either.
 */
@Component(modules = AppModule.class)
public interface AppComponent {
    Application getApplication();

    UserInfoModel getUserInfo();

    Retrofit getRetrofit();
}

package com.normetix.base.injection;

import android.app.Application;
import android.text.TextUtils;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.UserInfoModel;
import com.normetix.common.utils.GsonFactory;
import com.normetix.common.utils.SharedPreferencesUtil;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {
    /**
     * Preference key under which sign-in, outside this module, keeps the signed-in user as JSON.
     */
    public static final String KEY_USER_INFO = "user_info";
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    /**
     * An empty user when nobody is signed in.
     */
    @Provides
    UserInfoModel provideUserInfo() {
        String json = SharedPreferencesUtil.getString(application, KEY_USER_INFO, "");
        return TextUtils.isEmpty(json) ? new UserInfoModel() : GsonFactory.newGson().fromJson(json, UserInfoModel.class);
    }

    /**
     * Built on the host ServerUrlUtil holds at the time, so graphs built after a gateway switch
     * call the new host.
     */
    @Provides
    Retrofit provideRetrofit() {
        return new Retrofit.Builder()
            .baseUrl(ServerUrlUtil.getServerHost())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.newGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    }
}

/*
 * Shared setup for the tool tests. Each test gets the backend's address as server host, freshly
 * built tool singletons, the default user in preferences and a resumed AccountBindingActivity.
 * Helpers switch users, reset tools, fetch bytes or JSON from the backend, and pump the main
 * looper until a condition holds.
 */
package com.normetix.business.cloudservice.tool;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normetix.api.ServerUrlUtil;
import com.normetix.base.injection.AppModule;
import com.normetix.business.cloudservice.tool.aliyunlive.NormetixLiveTool;
import com.normetix.business.cloudservice.view.AccountBindingActivity;
import com.normetix.common.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, on the backend stand-in started once on a free port, with a
 * signed-in user and a resumed activity; Rx runs synchronously. Bitmaps are real (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class BackendTestBase {
    /**
     * The default user, id 1001, has a location given as province, city and county names. Tests
     * derive other users by replacing the city and county names.
     */
    protected static final String USER = "{\"userId\":1001,\"nickName\":\"xiaoming\",\"loginPhone\":\"13800000001\","
        + "\"location\":{\"province\":{\"areaName\":\"浙江省\"},\"city\":{\"areaName\":\"杭州市\"},\"county\":{\"areaName\":\"西湖区\"}}}";
    /**
     * Static, so one server serves every test in the JVM. Port 0 lets the system pick a free port,
     * which backendAddress reads back.
     */
    private static BackendServer backend;
    protected Application app;
    protected Activity activity;

    @Before
    public void startApp() throws Exception {
        if (backend == null) {
            backend = new BackendServer(0, "stubs/backend-data.json");
        }
        // Trampoline makes IO and main-thread Rx work run on the calling thread, so tool calls
        // finish before they return and tests can assert straight away.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        // Each test starts from the backend host, because an earlier test may have pointed it
        // elsewhere.
        ServerUrlUtil.setServerHost(backendAddress());
        resetTools();
        signIn(USER);
        // setup runs create, start and resume, leaving a resumed activity from which tools can
        // start pages.
        activity = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();
    }

    /**
     * Drops the tools' singletons, so the next getDefault() builds its graph anew, on the current
     * host, user and activity.
     */
    protected static void resetTools() throws ReflectiveOperationException {
        for (Class<?> tool : new Class<?>[]{AppFuncTool.class, DeclareInfoTool.class, GatewayConfigTool.class,
            CloudServiceTool.class, AdsInfoTool.class, NormetixLiveTool.class}) {
            // Each listed class must keep its singleton in a static field named tool. A class
            // without it throws NoSuchFieldException and fails the setup.
            Field field = tool.getDeclaredField("tool");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    protected static String backendAddress() {
        return backend.address();
    }

    protected void signIn(String userJson) {
        // Signing in only writes the user JSON into preferences under the app's user-info key.
        SharedPreferencesUtil.putString(app, AppModule.KEY_USER_INFO, userJson);
    }

    protected static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole body. For an HTTP URL, an error status makes openStream throw
            // IOException.
            return in.readAllBytes();
        }
    }

    protected static JsonObject fetchJson(String path) throws IOException {
        // Decodes the body as UTF-8 JSON and requires a top-level object; anything else makes
        // getAsJsonObject throw.
        return JsonParser.parseString(new String(fetch(backendAddress() + path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Runs the main looper until done holds, for work that answers from other threads.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 20 ms, about 10 seconds. Each round idles the main looper so
        // callbacks posted from other threads get to run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}

package com.talvoria;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import apiserver.ApiServer;
import com.lzy.okgo.OkGo;
import es.dmoral.prefs.Prefs;
import okhttp3.Dispatcher;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as a device has it after ChangeUrlActivity saved the address of the API server's
 * stand-in: Url reads that setting once, when the process starts. A test class names it with
 * {@code @Config(application = ServedApp.class)}; the server runs for the whole test JVM (each test
 * class has a JVM of its own) and answers from stubs/api-data until a test calls
 * {@code ServedApp.server.serve(folder)}.
 */
public class ServedApp extends App {

    public static ApiServer server;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            if (server == null) {
                server = new ApiServer(new File("stubs/api-data"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        base.getSharedPreferences("preview", Context.MODE_PRIVATE).edit().putString("url", server.baseUrl()).commit();
    }

    /** Runs the main looper for a while, as the stand-in answers on its own threads. */
    /** A user stored as login stores it, who agreed to the usage agreement, which starts the app's SDKs. */
    public static void logIn(String userId, String token) {
        Prefs.with(RuntimeEnvironment.getApplication()).write("userId", userId);
        Prefs.with(RuntimeEnvironment.getApplication()).write("token", token);
        Prefs.with(RuntimeEnvironment.getApplication()).writeBoolean("ifFirst", false);
        App.init();
    }

    public static void run(Duration time) throws InterruptedException {
        for (long ms = 0; ms < time.toMillis(); ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            // the clock waits for the requests on their way, so that a slow reply comes as early as a quick one
            Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
            for (int wait = 0; wait < 1000 && requests.runningCallsCount() + requests.queuedCallsCount() > 0; wait++) {
                Thread.sleep(10);
            }
        }
    }
}

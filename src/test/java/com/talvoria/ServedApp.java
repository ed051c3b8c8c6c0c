package com.talvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import com.lzy.okgo.OkGo;
import com.talvoria.utils.FastClickUtil;
import com.talvoria.utils.SharePrefenceUtils;
import com.talvoria.utils.SignUtil;
import es.dmoral.prefs.Prefs;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as a device has it after ChangeUrlActivity saved the address of the API server's
 * stand-in: Url reads that setting once, when the process starts. A test class names it with
 * {@code @Config(application = ServedApp.class)}; the server runs for the whole test JVM (each test
 * class has a JVM of its own) and answers from stubs/api-data until a test calls
 * {@code ServedApp.server.serve(folder)}. Its static helpers are what the job tests do on a screen:
 * log in, serve a folder of replies, open a screen, read and tap its views.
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

    /**
     * A user stored as LoginActivity stores a login, the IM login included (without it the home tab
     * logs the user out), who agreed to the usage agreement, which starts the app's SDKs.
     */
    public static void logIn(String userId, String token) {
        Context app = RuntimeEnvironment.getApplication();
        Prefs.with(app).write("token", token);
        SignUtil.addToken();
        SharePrefenceUtils.with(app).saveImLoginInfo("im-" + userId, "im-" + token);
        Prefs.with(app).write("userId", userId);
        Prefs.with(app).write("userId_copy", userId);
        Prefs.with(app).writeBoolean("ifFirst", false);
        App.init();
    }

    /** Answers from a folder of src/test/resources/api, such as "mine/profile". */
    public static void serve(String folder) {
        server.serve(new File("src/test/resources/api/" + folder));
    }

    /** Writes the reply that a request of path gets where folder is served. */
    public static void reply(File folder, String path, String body) throws IOException {
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper for a while, as the stand-in answers on its own threads. */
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

    /** Runs the main looper for two seconds, long enough for a screen's replies. */
    public static void run() throws InterruptedException {
        run(Duration.ofSeconds(2));
    }

    /** As Android does, a service that the app binds is created and hands over its binder. */
    public static void bindable(Class<? extends Service> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), Robolectric.buildService(type).create().get().onBind(intent));
    }

    /** Opens the screen with the intent (null: an empty one) and runs while its replies come. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent() : intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        run();
        return activity;
    }

    /** The screen that the app started last and no test took yet. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent that the screen started next, which must open the screen to. */
    public static Intent next(Activity from, Class<?> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The fragment of the type that is shown, nested or not, and is its pager's current page. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (type.isInstance(f) && f.isVisible() && f.isMenuVisible()) {
                return type.cast(f);
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The texts shown under root, in order, a line break read as a space. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts that a screen shows, in order, with " | " between them. */
    public static String joinedTexts(Activity activity) {
        return String.join(" | ", texts(activity));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown TextView under root whose text is the given one. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The first view of the type under root. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest view from view up that handles a click. */
    public static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list row that holds view: the one its RecyclerView's item click listens on. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * A click as a user gives it: FastClickUtil drops a click within half a second (real time) of
     * the last one, and ButterKnife takes the next click only once the main looper has run.
     */
    public static void click(View view) throws InterruptedException {
        Thread.sleep(FastClickUtil.MIN_DELAY_TIME + 100);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text under root, which the nearest of it and its parents that takes clicks gets. */
    public static void tap(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        assertNotNull(text, view);
        click(clickable(view));
        run();
    }

    /** The value of a form field that the last request of path sent to the stand-in. */
    public static String sent(String path, String field) {
        return HttpUrl.get("http://api/?" + server.lastQuery(path)).queryParameter(field);
    }

    /**
     * Keeps in [0] the item count that the adapter's notices of inserted and removed items add up
     * to from now on, starting from its count.
     */
    public static int[] itemsTold(RecyclerView.Adapter<?> adapter) {
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });
        return told;
    }
}

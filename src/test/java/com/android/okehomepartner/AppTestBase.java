package com.android.okehomepartner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.okehomepartner.constants.Constants;
import com.android.okehomepartner.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs the app from its launcher against the backend stand-in, and reads what its screens show. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;
    protected Activity current;
    protected final List<Activity> stack = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0, Paths.get("stubs/backend/seed.json"));
        System.setProperty("api.server", "http://127.0.0.1:" + server.port());
        Constants.TOKEN = "";
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A phone's window is in touch mode, where showing a view does not move the focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Each test starts the app's clock anew: forget the last click of the one before.
        java.lang.reflect.Field last = com.android.okehomepartner.utils.Utils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
    }

    /** Restarts the stand-in on a copy of the seed changed by edit. */
    protected void restartServer(java.util.function.Consumer<com.google.gson.JsonObject> edit) throws Exception {
        java.nio.file.Path seed = Paths.get("stubs/backend/seed.json");
        com.google.gson.JsonObject json = new com.google.gson.JsonParser().parse(
                new String(java.nio.file.Files.readAllBytes(seed), "UTF-8")).getAsJsonObject();
        edit.accept(json);
        java.nio.file.Path copy = java.nio.file.Files.createTempDirectory("seed").resolve("seed.json");
        java.nio.file.Files.createSymbolicLink(copy.resolveSibling("files"), seed.toAbsolutePath().resolveSibling("files"));
        java.nio.file.Files.write(copy, json.toString().getBytes("UTF-8"));
        server.stop();
        server = BackendServer.start(0, copy);
        System.setProperty("api.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        server.stop();
        System.clearProperty("api.server");
        // The next test's stand-in serves its pictures anew: no picture of this one stays cached.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
        // The next test's Application installs its own bus: no subscriber or sticky event of this one stays.
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Starts SplashActivity as Android does, and follows the screens it opens. */
    protected Activity launch() {
        show(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup());
        settle(1500);
        return current;
    }

    /** Recreates the top screen as a turn of the phone does, its state saved and restored. */
    protected void recreate() {
        int n = controllers.size() - 1;
        current = controllers.get(n).recreate().get();
        stack.set(n, current);
        settle(500);
    }

    protected Activity show(ActivityController<? extends Activity> c) {
        return show(c, -1, null);
    }

    private Activity show(ActivityController<? extends Activity> c, int requestCode, Intent intent) {
        if (!controllers.isEmpty()) controllers.get(controllers.size() - 1).pause().stop();
        controllers.add(c);
        requests.add(requestCode);
        intents.add(intent);
        current = c.get();
        stack.add(current);
        return current;
    }

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final List<Integer> requests = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();

    /**
     * Lets the main looper run and the stand-in answer for about ms of app time. The app's clock
     * stands still while a request of HttpClient is on its way, so the app's own time-outs (10 s
     * of app time) run only on real waits.
     */
    protected void settle(long ms) {
        long realLimit = System.currentTimeMillis() + 20000;
        for (long t = 0; t < ms; ) {
            if (inFlight() > 0 && System.currentTimeMillis() < realLimit) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                t += 50;
            }
            allowPermissions();
            followStarted();
            try { Thread.sleep(5); } catch (InterruptedException ignored) { }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int inFlight() {
        try {
            java.lang.reflect.Field f = com.android.okehomepartner.network.HttpClient.class.getDeclaredField("CLIENT");
            f.setAccessible(true);
            return ((okhttp3.OkHttpClient) f.get(null)).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void waitFor(String what, BooleanSupplier cond) {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            settle(50);
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        assertTrue("waited for " + what + "; screen: " + texts(), cond.getAsBoolean());
    }

    protected void waitForText(String text) {
        waitFor(text, () -> texts().stream().anyMatch(s -> s.contains(text)));
    }

    /**
     * Does what Android does with the activities the app starts and finishes: the started one
     * is created on top (the one below paused and stopped); a finished one is destroyed, its
     * result handed to the one below, which is resumed.
     */
    protected void followStarted() {
        // Robolectric hands the started activities back newest first: open them oldest first.
        List<org.robolectric.shadows.ShadowActivity.IntentForResult> opened = new ArrayList<>();
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        while (current != null && (next = shadowOf(current).getNextStartedActivityForResult()) != null) opened.add(0, next);
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r : opened) {
            Intent i = r.intent;
            ComponentName cn = i.getComponent();
            if (cn == null) {
                android.content.pm.ResolveInfo ri = app().getPackageManager().resolveActivity(i, 0);
                if (ri == null) continue;
                cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            }
            try {
                Class<? extends Activity> c = Class.forName(cn.getClassName()).asSubclass(Activity.class);
                show(Robolectric.buildActivity(c, i).setup(), r.requestCode, i);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        while (current != null && current.isFinishing() && stack.size() > 1) {
            int n = stack.size() - 1;
            Activity done = stack.remove(n);
            controllers.remove(n).pause().stop().destroy();
            int req = requests.remove(n);
            Intent started = intents.remove(n);
            current = stack.get(n - 1);
            if (req >= 0) {
                shadowOf(current).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            controllers.get(n - 1).restart().resume();
        }
    }

    protected View root() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getOwnerActivity() != null && d.getOwnerActivity() != current) continue;
            if (d.isShowing()) return d.getWindow().getDecorView();
        }
        return current.getWindow().getDecorView();
    }

    /** The texts of the visible views of the top screen (or of its showing dialog). */
    protected List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(root(), out);
        if (root() != current.getWindow().getDecorView()) collect(current.getWindow().getDecorView(), out);
        return out;
    }

    /** Texts of every row of the first list on screen (rows off screen too), row by row. */
    protected List<String> rowTexts() {
        AdapterView<?> list = first(root(), AdapterView.class);
        assertTrue("no list; screen: " + texts(), list != null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(list.getAdapter().getView(i, null, list), t);
            out.add(String.join("|", t));
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    protected View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the visible view that shows text, or its nearest clickable parent. */
    protected void click(String text) {
        View v = find(root(), text);
        if (v == null) v = find(current.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text + "; screen: " + texts(), v != null);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle(600);
    }

    protected void click(int id) {
        View v = root().findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        settle(600);
    }

    private Object answered;

    /** The user allows what the top screen asks for. */
    protected void allowPermissions() {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest r =
                current == null ? null : shadowOf(current).getLastRequestedPermission();
        if (r == null || r == answered) return;
        answered = r;
        shadowOf(app()).grantPermissions(r.requestedPermissions);
        int[] granted = new int[r.requestedPermissions.length];
        current.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
    }

    /** First run: consent, then MainActivity. */
    protected Activity launchMain() {
        launch();
        click("同意并继续");
        settle(1500);
        return current;
    }

    /** Logs in through LoginActivity (opened from 我的 > 意见反馈) with the code the stand-in sends. */
    protected void login(String phone) {
        if (current == null) launchMain();
        click("我的");
        click(R.id.mine_feed);
        type(R.id.phone, phone);
        click(R.id.send);
        waitFor("code for " + phone, () -> server.lastCode(phone) != null && root().findViewById(R.id.code) != null);
        type(R.id.code, server.lastCode(phone));
        ((android.widget.CheckBox) root().findViewById(R.id.checkbox_im)).setChecked(true);
        settle(600);
        click(R.id.submit);
        waitFor("login", () -> !(current instanceof com.android.okehomepartner.ui.login.LoginActivity));
        settle(1000);
    }

    protected void type(int id, String text) {
        ((TextView) root().findViewById(id)).setText(text);
    }

    /** The first visible view of type c in v, looking into visible groups only. */
    protected static <T> T first(View v, Class<T> c) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = first(((ViewGroup) v).getChildAt(i), c);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The last visible view with id in v (the one drawn on top). */
    protected static View visible(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View f = visible(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The first visible WebView in v. */
    protected static android.webkit.WebView web(View v) {
        return first(v, android.webkit.WebView.class);
    }

    /** The first object of the stand-in's collection coll whose field reads value. */
    protected com.google.gson.JsonObject item(String coll, String field, String value) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonObject("collections").getAsJsonArray(coll)) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** The stand-in's user with this id. */
    protected com.google.gson.JsonObject user(String id) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    protected static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}

package com.example.baobaoweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import appserver.AppServer;

import com.example.baobaoweb.abstracts.MyApplication;
import com.example.baobaoweb.ui.LoginActivity;
import com.example.baobaoweb.ui.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Shared test set-up: the stand-in server on a free port, address.xml pointing at it, the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppServer server;
    protected String base;
    protected ActivityController<MainActivity> mainController;

    /** The version the stand-in offers and the file it serves; tests of the update change them. */
    protected String serverVersion() {
        return "1.0";
    }

    protected Path serverFile() {
        return null;
    }

    @Before
    public void startServer() throws Exception {
        server = new AppServer(0, serverVersion(), serverFile());
        base = "http://127.0.0.1:" + server.start();
        String xml = Files.readString(Path.of("src/main/assets/address.xml"))
                .replace("http://127.0.0.1:8080", base);
        Files.writeString(new File(RuntimeEnvironment.getApplication().getFilesDir(), "address.xml").toPath(), xml);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (work from other threads lands there). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the launcher activity the way Android does. */
    protected static ActivityController<Activity> launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.baobaoweb");
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Saves the flags a later start finds: guide seen, and a user signed in daysAgo days ago. */
    protected static void signedInBefore(String user, int daysAgo) {
        MyApplication app = MyApplication.getInstance();
        app.getSharedPreferences().edit().putBoolean("ISFIRST", true).commit();
        app.getUserSharedPreferences().edit().putString("username", user)
                .putLong("currenttime", System.currentTimeMillis() - daysAgo * 86400000L).commit();
    }

    /** A later start: the logo, the addresses read, then two seconds on. */
    protected static Activity laterStart() throws Exception {
        Activity welcome = addressesRead();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return welcome;
    }

    /** Starts the app and waits until it has read the server addresses. */
    protected static Activity addressesRead() throws Exception {
        Activity welcome = launch().get();
        waitFor(() -> field(welcome, "checkVersion") != null);
        return welcome;
    }

    /** The login screen, once the addresses are read. */
    protected static LoginActivity loginScreen() throws Exception {
        addressesRead();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    protected static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A link followed on the page: the view's client decides where it opens. */
    protected static void follow(WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** Waits for a dialog showing the given message. */
    protected static void assertDialog(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
    }

    /** Signs the member in automatically twice (the first sign-in opens activation) and opens main. */
    protected MainActivity openMain(String member) throws Exception {
        signedInBefore(member, 1);
        started(laterStart());
        mainController = Robolectric.buildActivity(MainActivity.class, started(laterStart())).setup();
        MainActivity main = mainController.get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Signs a new number in on the login screen with the SMS code the server made. */
    protected LoginActivity signInByCode(String number) throws Exception {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.user_edt)).setText(number);
        login.findViewById(R.id.verification_code).performClick();
        waitFor(() -> server.codeFor(number) != null);
        ((EditText) login.findViewById(R.id.pw_edt)).setText(server.codeFor(number));
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Taps a button of the dialog shown last. */
    protected static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity asked for, once there is one. */
    protected static Intent started(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}

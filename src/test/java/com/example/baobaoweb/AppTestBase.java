package com.example.baobaoweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import appserver.AppServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared test set-up: the stand-in server on a free port, address.xml pointing at it, the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppServer server;
    protected String base;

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
        Files.writeString(new File(Environment.getExternalStorageDirectory(), "address.xml").toPath(), xml);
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

    /** The next activity the given one asked for. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}

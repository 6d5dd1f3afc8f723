package org.ixrelin.jiofi2status;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import jiofi.RouterServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app against the router stand-in, serving a copy of the sample pages that a test may change. */
@RunWith(RobolectricTestRunner.class)
public abstract class RouterTest {
    File pages;
    RouterServer router;
    ActivityController<MainActivity> controller;

    @Before
    public void startRouter() throws IOException {
        pages = Files.createTempDirectory("pages").toFile();
        for (File page : new File("stubs/router/pages").listFiles()) {
            Files.copy(page.toPath(), new File(pages, page.getName()).toPath());
        }
        router = new RouterServer(pages, 0).proxyThisJvm();
        // The router reads run as soon as they are started, so that settle() sees them done.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopRouter() {
        router.stop();
        if (controller != null) {
            // Stops the timers that the activity and its Overview started
            controller.pause().stop().destroy();
        }
    }

    /** Sets the text of an element of a served page. */
    void setPage(String page, String element, String value) throws IOException {
        File file = new File(pages, page);
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        xml = xml.replaceAll("<" + element + ">[^<]*</", "<" + element + ">" + value + "</");
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }

    /** The app's preference file, as MainActivity and its fragments open it. */
    static SharedPreferences preferences() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.preferenceFile), Context.MODE_PRIVATE);
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    void settle() {
        shadowOf(getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets timers post their work until the condition holds. */
    void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

package com.welvanor.arabictopersian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android does, under Robolectric: the manifest's launcher activity first, then
 * each screen that the app itself starts.
 */
final class Launch {

    private Launch() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity and brings up the screen that the splash opens. */
    static Activity home() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        launch.setClassName(app(), app().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        start(launch);
        return start(next());
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the app starts an activity. */
    static Intent next() {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null, Duration.ofMillis(100), 20000);
        return started[0];
    }

    /**
     * Runs the main looper, step of its clock at a time, while the app works off it, until done
     * or timeoutMillis have passed.
     */
    static void until(BooleanSupplier done, Duration step, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
    }

    /** Brings up the activity that an intent of the app names. */
    static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Checks the status and low-battery notifications the app posts from the router's pages, and how
 * the back-button dialog and activity recreation stop them. Each test turns both notification
 * preferences on before the activity starts. statusText waits for the timer-driven status
 * notification, because it is posted on a timer and is not yet there when start() returns.
 */
package org.ixrelin.jiofi2status;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends RouterTest {
    ShadowNotificationManager notifications;

    @Before
    public void showNotifications() {
        // Written with commit() before start(), so the activity reads both flags as true when it
        // first decides what to post.
        preferences().edit().putBoolean("showNotification", true)
                .putBoolean("showLowBatteryNotification", true).commit();
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    String statusText() throws InterruptedException {
        // await polls up to 300 times at 50 ms, about 15 seconds, running the main looper after
        // each sleep so timer work can post the notification.
        await(() -> notifications.getNotification(Configuration.NOTIFICATION_ID) != null);
        return notifications.getNotification(Configuration.NOTIFICATION_ID).extras
                .getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void statusNotificationShowsBatteryAndUsers() throws Exception {
        start();
        // The sample pages give 55% while charging with two users. At that level the low-battery
        // notification must be absent.
        assertEquals("Battery : 55% (Charging) | Users : 2", statusText());
        assertNull(notifications.getNotification(Configuration.LOWBATTERY_NOTIFICATION_ID));
    }

    @Test
    public void unreadableRouterIsNotConnected() throws Exception {
        // Stopping the server before start() makes every page read fail, so the status text is the
        // app's not-connected message.
        router.stop();
        start();
        assertEquals(" JioFi Not connected !", statusText());
    }

    @Test
    public void lowBatteryIsPostedThenCancelled() throws Exception {
        setPage("st_dev.w.xml", "batt_per", "15");
        // The test expects code 512 to show as Discharging, and 15% to be low enough to post the
        // low-battery alert.
        setPage("st_dev.w.xml", "batt_st", "512");
        MainActivity activity = start();
        assertEquals("Battery : 15% (Discharging) | Users : 2", statusText());
        Notification low = notifications.getNotification(Configuration.LOWBATTERY_NOTIFICATION_ID);
        // The sound URI is built from the package name and the raw resource id, so a renamed
        // package or resource changes the expected string.
        assertEquals("android.resource://org.ixrelin.jiofi2status/" + R.raw.battlow, low.sound.toString());

        setPage("st_dev.w.xml", "batt_per", "80");
        // Runs one notification update by hand instead of waiting for the timer. settle() then
        // runs the result the task posted to the main looper.
        activity.new NotificationAsyncTask().execute();
        settle();
        assertNull(notifications.getNotification(Configuration.LOWBATTERY_NOTIFICATION_ID));
    }

    @Test
    public void recreatingStopsTheOldTimer() {
        Timer old = start().timer;
        controller.recreate();
        settle();
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so the throw
        // proves that recreate() cancelled the first activity's timer.
        assertThrows("cancelled", IllegalStateException.class, () -> old.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    @Test
    public void backThenYesFinishesWithoutNotifications() throws Exception {
        MainActivity activity = start();
        // Waiting for the status notification first means the zero count below shows that
        // notifications were removed, not that they were never posted.
        statusText();
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertEquals(0, notifications.size());
    }

    @Test
    public void sendToBackgroundKeepsTheActivity() {
        MainActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog but must leave the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Checks the settings and about tabs: stored checkbox preferences, the pro link, and the rate
 * dialog. The dialog is asked at most once per run unless the app is already rated. A static flag
 * in Configuration outlives each activity, so it is reset before every test.
 */
package org.ixrelin.jiofi2status;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsAboutTest extends RouterTest {
    @Before
    public void newRun() {
        // Without this reset, a test that declines the dialog would stop later tests in the same
        // JVM from seeing it.
        Configuration.setShowRateAlert(true);
    }

    @Test
    public void aTappedBoxIsStoredAndShownWhenSettingsOpensAgain() {
        MainActivity activity = start();
        tap(activity, R.id.navigation_settings);
        // Clicked directly and not through tap(), so the preference and the toast are checked
        // before any looper work runs.
        activity.findViewById(R.id.optLowBattNotification).performClick();
        assertTrue(preferences().getBoolean("showLowBatteryNotification", false));
        assertEquals("Low battery alert Enabled", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.navigation_overview);
        tap(activity, R.id.navigation_settings);
        assertTrue(((CheckBox) activity.findViewById(R.id.optLowBattNotification)).isChecked());
        // Reopening the tab rebuilds the checkboxes from preferences: the box that was tapped is
        // checked, and autoRefresh, never set, is not.
        assertFalse(((CheckBox) activity.findViewById(R.id.optAutoRefresh)).isChecked());
    }

    @Test
    public void buyProOpensTheProPage() {
        MainActivity activity = start();
        tap(activity, R.id.navigation_settings);
        activity.findViewById(R.id.btnBuyPro).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent's data must be the pro URL from resources, opened with ACTION_VIEW.
        assertEquals(activity.getString(R.string.proVersionUrl), intent.getDataString());
    }

    @Test
    public void sureStoresAppRatedAndOpensTheAppsOwnPage() {
        MainActivity activity = start();
        tap(activity, R.id.navigation_about);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(preferences().getBoolean("appRated", false));
        // This is the same market URL form that Util.openPlayStore builds from the package name
        // when it is given a null url.
        assertEquals("market://details?id=org.ixrelin.jiofi2status",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void notReallyLeavesAppUnratedAndAsksOncePerRun() {
        MainActivity activity = start();
        tap(activity, R.id.navigation_about);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(preferences().getBoolean("appRated", false));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("contact us"));
        assertFalse(dialog.isShowing());
        tap(activity, R.id.navigation_overview);
        tap(activity, R.id.navigation_about);
        // The latest dialog is still the one dismissed above, so no new dialog was shown on the
        // second visit.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRatedAppIsNotAsked() {
        // Stored before start(), so the about tab finds the app rated and never builds a dialog.
        preferences().edit().putBoolean("appRated", true).commit();
        MainActivity activity = start();
        tap(activity, R.id.navigation_about);
        assertNull(ShadowDialog.getLatestDialog());
    }
}

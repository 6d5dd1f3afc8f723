/*
 * Checks that the app opens on the overview with values from the sample pages, and that each
 * bottom-navigation item puts its own fragment in the content container.
 */
package org.ixrelin.jiofi2status;

import android.support.v4.app.Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends RouterTest {

    @Test
    public void startsOnOverviewAndEachTabOpensItsScreen() {
        MainActivity activity = start();
        assertEquals("SSID : JioFi2_5A7C21", text(activity, R.id.txtViewSSID));
        assertEquals("55%   [ Charging ] ", text(activity, R.id.txtBattery));

        // Parallel arrays: items[i] is expected to show screens[i]. The list ends on overview to
        // check that going back to the first tab rebuilds it.
        int[] items = {R.id.navigation_users, R.id.navigation_details, R.id.navigation_settings,
                R.id.navigation_about, R.id.navigation_overview};
        Class<?>[] screens = {UsersFragment.class, DetailsFragment.class, SettingsFragment.class,
                AboutFragment.class, OverviewFragment.class};
        for (int i = 0; i < items.length; i++) {
            tap(activity, items[i]);
            // Reads the fragment now in the content container, so a tab that shows the wrong
            // screen fails on its class.
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
            assertEquals(screens[i], shown.getClass());
        }
    }
}

/*
 * Checks what the users, overview and details screens show from the sample pages served by the
 * test router server, and how those screens react to changed or unreachable pages. Most tests
 * change a page with setPage before start() or before a tab tap, so the screen reads the changed
 * page.
 */
package org.ixrelin.jiofi2status;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ScreensTest extends RouterTest {

    @Test
    public void usersTabListsTheConnectedDevices() {
        MainActivity activity = start();
        tap(activity, R.id.navigation_users);
        assertEquals("Users Connected : 2\n\nandroid-phone\nIP : 192.0.2.21\nMAC : 3C:5A:B4:10:22:01\n"
                + "\nwork-laptop\nIP : 192.0.2.22\nMAC : F4:8C:50:7E:91:0B\n", text(activity, R.id.txtUsers));
    }

    @Test
    public void unreachableRouterShowsNotConnected() {
        // With the server stopped, each screen shows its own fallback text, and the download speed
        // label shows "00".
        router.stop();
        MainActivity activity = start();
        assertEquals("Connection Error!", text(activity, R.id.txtViewSSID));
        assertEquals(" JioFi 2 Not Connected ", text(activity, R.id.txtViewUsersConn));
        assertEquals("Download\n00", text(activity, R.id.lblDownloadSpeed));
        tap(activity, R.id.navigation_users);
        assertEquals(" JioFi 2 Not Connected ", text(activity, R.id.txtUsers));
    }

    @Test
    public void overviewShowsEachBatteryState() throws Exception {
        MainActivity activity = start();
        assertEquals("Upload\n12.4 KB/s", text(activity, R.id.lblUploadSpeed));
        assertEquals("Downloaded\n412.7 MB", text(activity, R.id.lblDownloadData));
        assertEquals("02:15:37", text(activity, R.id.lblConnectionTime));
        // Pairs of a batt_st code and the label the overview is expected to show for it. Tapping
        // the overview tab after each setPage makes the screen read the page again.
        String[][] states = {{"768", "Discharging"}, {"1024", "Charging"}, {"1280", "Full Charged"}};
        for (String[] state : states) {
            setPage("st_dev.w.xml", "batt_st", state[0]);
            tap(activity, R.id.navigation_overview);
            assertEquals("55%   [ " + state[1] + " ] ", text(activity, R.id.txtBattery));
        }
    }

    @Test
    public void autoRefreshShowsAChangedPage() throws Exception {
        // Set before start() so the activity starts its refresh timer. await then waits up to
        // about 15 seconds for the renamed SSID to appear without any tap.
        preferences().edit().putBoolean("autoRefresh", true).commit();
        MainActivity activity = start();
        setPage("st_lan.w.xml", "ssid", "Renamed");
        await(() -> text(activity, R.id.txtViewSSID).equals("SSID : Renamed"));
    }

    @Test
    public void detailsShowsEveryPageDecoded() {
        MainActivity activity = start();
        tap(activity, R.id.navigation_details);
        assertEquals("IMEI \t\t: 861234567890123", text(activity, R.id.lblDetailsIMEI));
        assertEquals("IP v6 DNS \t\t: 2001:db8::1", text(activity, R.id.lblDetailsIpv6Dns));
        assertEquals("Connected Status\t: Attached", text(activity, R.id.lblDetailsConnStatus));
        assertEquals("Operation Band \t: Band3", text(activity, R.id.lblDetailsOpBand));
        assertEquals("ECGI \t\t: 405874-27439044", text(activity, R.id.lblDetailsEcgi));
        assertEquals("SINR \t\t: 12", text(activity, R.id.lblDetailsSinr));
        assertEquals("Security \t\t: WPA2-PSK", text(activity, R.id.lblDetailsWirelessSecurity));
        assertEquals("Bandwidth \t\t: 20MHz", text(activity, R.id.lblDetailsWifiChannelBandwidth));
        assertEquals("Channel Selection Mode\t: Auto", text(activity, R.id.lblDetailsWifiChannelSelectionMode));
        assertEquals("Wifi Status\t: Enabled", text(activity, R.id.lblDetailsWifiStatus));
    }

    @Test
    public void detailsManualChannelAndWifiDisabled() throws Exception {
        // The sample page shows Auto and Enabled, as the test above expects. Here ch "1" is
        // expected to give Manual and wifi "0" Disabled.
        setPage("st_lan.w.xml", "ch", "1");
        setPage("st_lan.w.xml", "wifi", "0");
        MainActivity activity = start();
        tap(activity, R.id.navigation_details);
        assertEquals("Channel Selection Mode\t: Manual", text(activity, R.id.lblDetailsWifiChannelSelectionMode));
        assertEquals("Wifi Status\t: Disabled", text(activity, R.id.lblDetailsWifiStatus));
    }

    @Test
    public void detailsWithABadPageShowsWhatWasReadBeforeIt() throws Exception {
        // An attach value of 9 breaks the details read at that page. Values read earlier, such as
        // the IPv4 address, still show, and later labels keep an empty value after the colon.
        setPage("st_lte.w.xml", "attach", "9");
        MainActivity activity = start();
        tap(activity, R.id.navigation_details);
        assertEquals("IP v4 \t\t: 203.0.113.45", text(activity, R.id.lblDetailsIpv4));
        assertEquals("Connected Status\t: ", text(activity, R.id.lblDetailsConnStatus));
        assertEquals("Wifi Status\t: ", text(activity, R.id.lblDetailsWifiStatus));
    }

    @Test
    public void updateRouterStatusGivesTheDownloadSpeed() throws Exception {
        // get() returns without waiting on the network thread because the test executor runs tasks
        // as soon as they are started. A failed read gives "nil".
        assertEquals("256.1 KB/s", new UpdateRouterStatus().execute().get());
        router.stop();
        assertEquals("nil", new UpdateRouterStatus().execute().get());
    }
}

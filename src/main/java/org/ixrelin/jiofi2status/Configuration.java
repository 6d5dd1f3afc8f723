/*
 * Holds mutable static settings shared across the app: two refresh intervals, two notification ids
 * and the rate-prompt flag.
 */
package org.ixrelin.jiofi2status;

public class Configuration {

    public static int OVERVIEW_REFRESH_INTERVAL  = 4000;
    public static int NOTIFICATION_REFRESH_INTERVAL  = 20000;
    public static int NOTIFICATION_ID= 862;
    public static int LOWBATTERY_NOTIFICATION_ID= 8384;
    /**
     * Starts true on every process start because it is never persisted; AboutFragment clears it.
     */
    public static boolean showRateAlert = true;
    public static boolean isShowRateAlert() {
        return showRateAlert;
    }
    public static void setShowRateAlert(boolean showRateAlert) {
        Configuration.showRateAlert = showRateAlert;
    }
}

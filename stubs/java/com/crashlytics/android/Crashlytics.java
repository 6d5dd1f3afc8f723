// Stand-in for the Crashlytics kit, which no registry here serves: it reports nothing; it logs
// the user identifier it is given with android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void setUserIdentifier(String identifier) {
        Log.i("Crashlytics", "user " + identifier);
    }
}

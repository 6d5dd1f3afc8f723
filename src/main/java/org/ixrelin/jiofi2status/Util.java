package org.ixrelin.jiofi2status;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Util {

    /** Opens a store page: the given url, or this app's own page when url is null. */
    public static void openPlayStore(Context context, String url) {
        if (url == null) {
            url = "market://details?id=" + context.getPackageName();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Starts the app and prints the visible screen text to standard output, which lets someone read
 * each tab without a device. The default for the tab property is "", which matches no non-empty
 * title, so with no property the starting tab is printed.
 */
package org.ixrelin.jiofi2status;

import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start, not part of the test run: MainActivity against the router stand-in on the
 * sample pages. It taps the tab named by -Dtab, if any, and prints what the screen shows.
 */
public class RunApp extends RouterTest {

    @Test
    public void run() {
        MainActivity activity = start();
        BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.navigation);
        String tab = System.getProperty("tab", "");
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            MenuItem item = navigation.getMenu().getItem(i);
            // Matching ignores case, so "users" selects the tab titled "Users". Every item whose
            // title matches is tapped.
            if (item.getTitle().toString().equalsIgnoreCase(tab)) {
                tap(activity, item.getItemId());
            }
        }
        System.out.println("== " + navigation.getMenu().findItem(navigation.getSelectedItemId()).getTitle());
        print(activity.findViewById(R.id.content));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Printed only when the latest dialog is still showing, so a dialog that was already
        // dismissed is not printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    static void print(View view) {
        // CheckBox is tested before TextView because CheckBox is a TextView subclass. Checkboxes
        // print with their state even when hidden, while other text views print only when shown.
        if (view instanceof CheckBox) {
            System.out.println((((CheckBox) view).isChecked() ? "[x] " : "[ ] ") + ((CheckBox) view).getText());
        } else if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

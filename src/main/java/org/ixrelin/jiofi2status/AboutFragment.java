/*
 * Shows the about screen with its footer in a custom font and, when the view is built, may pop up
 * a one-time rating prompt. The prompt appears only while the process-wide flag in Configuration
 * is set and the stored "appRated" preference is still false. Once the prompt is shown, the flag
 * is cleared, so building the view again in the same process skips it. Choosing the positive
 * button stores "appRated", which keeps the prompt from showing on later launches. Both buttons
 * log a custom analytics event through Answers.
 */
package org.ixrelin.jiofi2status;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class AboutFragment extends Fragment{

    View view;

    /**
     * Kept as fields so that the click listeners, which run after onCreateView has returned, can
     * still write the "appRated" flag.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; the
     * factory above just calls it.
     */
    public AboutFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_about, container, false);
        TextView footerTxt = (TextView)view.findViewById(R.id.abtFooterTxt);
        // Reads from the named private preference file in string resources, which holds the
        // "appRated" flag checked below.
        sharedPreferences = view.getContext().getSharedPreferences(getString(R.string.preferenceFile), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The font is loaded from assets again each time the view is created.
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(),"fonts/dosis.otf");
        footerTxt.setTypeface(typeface);
        if(Configuration.isShowRateAlert()){
            if (!sharedPreferences.getBoolean("appRated", false)) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(this.view.getContext());
                dialog.setTitle("Thanks for using JioFi 2 Status!");
                // Not cancelable, so back presses and outside taps cannot dismiss it; the user has
                // to pick one of the two buttons.
                dialog.setCancelable(false);
//Setting message manually and performing action on button click
                dialog.setMessage("We are trying to make the app better! Would you like to show your support by rating us?");
                dialog.setPositiveButton("Sure", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CustomEvent aboutSure = new CustomEvent("About->Sure");
                        Answers.getInstance().logCustom(aboutSure);
                        editor.putBoolean("appRated", true);
                        // commit writes synchronously, so the flag is saved before control passes
                        // to Util.openPlayStore.
                        editor.commit();
                        Util.openPlayStore(view.getContext(),null);
                    }
                });
                dialog.setNegativeButton("Not really", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
//  Action for 'NO' Button
                        CustomEvent aboutNot = new CustomEvent("About->Not Really");
                        Answers.getInstance().logCustom(aboutNot);
                        Toast.makeText(view.getContext(), "If you have any problem regarding app contact us at support@jiofi-status.example", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                });

//Creating dialog box
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
                // Button lookups must come after show(), because the dialog's buttons are only
                // built once it is shown.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF06A633"));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FFED8570"));
                // Cleared whichever button is chosen; since the flag lives only in memory, a "Not
                // really" answer suppresses the prompt only until the process restarts.
                Configuration.setShowRateAlert(false);
            }
        }
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}

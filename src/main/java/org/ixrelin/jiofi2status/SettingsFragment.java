/*
 * Shows three checkboxes bound to the shared preference file: automatic overview refresh, the
 * status notification and the low-battery alert. Each checkbox starts from its stored value. When
 * toggled, it writes its key back with commit and shows a toast, and MainActivity and
 * OverviewFragment read those keys later. A button logs an Answers event and passes the
 * pro-version URL to Util.openPlayStore.
 */
package org.ixrelin.jiofi2status;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class SettingsFragment extends Fragment {
    View view;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    CheckBox prefAutoRefresh,prefNotification;
    CheckBox prefLowBattery;
    Button buyPro;
    /**
     * Takes no arguments; MainActivity builds a new one on each tap on the settings item.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings, container, false);
        prefAutoRefresh = (CheckBox) view.findViewById(R.id.optAutoRefresh);
        prefNotification = (CheckBox) view.findViewById(R.id.optShowNotification);
        prefLowBattery = (CheckBox) view.findViewById(R.id.optLowBattNotification);
        buyPro = (Button) view.findViewById(R.id.btnBuyPro);
        // The keys written here, autoRefresh, showNotification and showLowBatteryNotification, are
        // the ones MainActivity and OverviewFragment read from this same file.
        sharedPreferences = view.getContext().getSharedPreferences(getString(R.string.preferenceFile),Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Checked states are restored before the listeners are attached, so setting them here does
        // not trigger writes or toasts.
        prefAutoRefresh.setChecked(sharedPreferences.getBoolean("autoRefresh", false));
        prefNotification.setChecked(sharedPreferences.getBoolean("showNotification",false));
        prefLowBattery.setChecked(sharedPreferences.getBoolean("showLowBatteryNotification",false));
        TextView supportDev = (TextView) view.findViewById(R.id.txtBuyPro);
        // The typeface is loaded from the app's assets and applied only to the text beside the pro
        // button.
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/dosis.otf");
        supportDev.setTypeface(typeface);
        prefNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the new value is stored before the toast
                // appears. MainActivity reads this key in its onCreate to decide whether to start
                // polling.
                if(isChecked){
                            editor.putBoolean("showNotification",true);
                            editor.commit();
                            Toast.makeText(view.getContext(),"Notification Enabled", Toast.LENGTH_SHORT).show();
                }else {
                    editor.putBoolean("showNotification",false);
                    editor.commit();
                    Toast.makeText(view.getContext(),"Notification Disabled", Toast.LENGTH_SHORT).show();
                }
            }
        });
        prefAutoRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Takes effect when OverviewFragment next creates its view or resumes, since both
                // read autoRefresh at those points.
                if(isChecked){
                    editor.putBoolean("autoRefresh",true);
                    editor.commit();
                    Toast.makeText(view.getContext(),"Auto Refresh Enabled", Toast.LENGTH_SHORT).show();
                }else {
                    editor.putBoolean("autoRefresh",false);
                    editor.commit();
                    Toast.makeText(view.getContext(),"Auto Refresh Disabled", Toast.LENGTH_SHORT).show();
                }
            }
        });
        prefLowBattery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // MainActivity.showNotification reads this on each refresh, so turning it off
                // cancels a showing alert at the next refresh.
                if(isChecked){
                            editor.putBoolean("showLowBatteryNotification",true);
                            editor.commit();
                            Toast.makeText(view.getContext(),"Low battery alert Enabled", Toast.LENGTH_SHORT).show();
                }else {
                            editor.putBoolean("showLowBatteryNotification",false);
                            editor.commit();
                            Toast.makeText(view.getContext(),"Low battery alert Disabled", Toast.LENGTH_SHORT).show();
                }
            }
        });


        buyPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before Util.openPlayStore is called with the proVersionUrl
                // string resource.
                Answers.getInstance().logCustom(new CustomEvent("Settings->BuyPro"));
                Util.openPlayStore(view.getContext(),getString(R.string.proVersionUrl));
            }
        });

        return view;
    }

}

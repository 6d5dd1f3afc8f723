/*
 * Runs the main screen: a bottom navigation bar swaps five fragments into the content container.
 * When the saved showNotification preference is on, a Timer repeatedly starts
 * NotificationAsyncTask, which reads the router's status XML pages on a background thread. The
 * task copies user count, battery level, battery state and connection time into a RouterInfo, and
 * its onPostExecute hands them to showNotification. That method refreshes one status notification
 * and raises or clears a low-battery alert. The timer, the notification manager and the
 * low-battery builder are shared between these paths, and both the exit dialog and onDestroy
 * cancel the timer.
 */
package org.ixrelin.jiofi2status;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import io.fabric.sdk.android.Fabric;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ixrelin.jiofi2status.pojo.RouterInfo;

public class MainActivity extends AppCompatActivity {

    /**
     * Loaded in onCreate from the same key that decides whether polling starts.
     */
    boolean showNotification = false;
    /**
     * Holds the low-battery alert while it is posted. A non-null value marks the alert as showing,
     * so the alert and its sound are issued once per low spell rather than on every refresh.
     */
    NotificationCompat.Builder mBattBuilder;
    NotificationManager mNotificationManager;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Created only by callNotificationAsynchronousTask and stays null when notifications are off,
     * which is why each cancel checks for null first.
     */
    Timer timer;
    private AdView mAdView;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each tap builds a fresh fragment. The replace below removes the fragment shown
            // before, so that fragment's onStop runs; for the overview, this stops its refresh
            // timer.
            Fragment selectedFragment = null;
            switch (item.getItemId()) {
                case R.id.navigation_overview:
                    selectedFragment = OverviewFragment.newInstance();
                    break;
                case R.id.navigation_users:
                    selectedFragment = UsersFragment.newInstance();
                    break;
                case R.id.navigation_details:
                    selectedFragment = DetailsFragment.newInstance();
                    break;
                case R.id.navigation_settings:
                    selectedFragment = SettingsFragment.newInstance();
                    break;
                case R.id.navigation_about:
                    selectedFragment = AboutFragment.newInstance();
                    break;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content, selectedFragment);
            transaction.commit();
            return true;
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fabric must be initialised with Crashlytics before the identifier and Answers calls
        // below, because those calls go through the kits it sets up.
        Fabric.with(this, new Crashlytics());

        // The device's ANDROID_ID becomes the crash-report user identifier, so reports from one
        // device can be grouped together.
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Crashlytics.setUserIdentifier(id);
        Answers.getInstance().logCustom(new CustomEvent("App Launched")
                .putCustomAttribute("App Version", "1.0.0")
        );

        setContentView(R.layout.activity_main);
        // OverviewFragment and SettingsFragment open the same preference file, and
        // SettingsFragment writes the keys read here.
        sharedPreferences = getSharedPreferences(getString(R.string.preferenceFile),MODE_PRIVATE);
        editor = sharedPreferences.edit();
        showNotification = sharedPreferences.getBoolean("showNotification", false);

        BottomNavigationViewEx navigation = (BottomNavigationViewEx) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // These calls turn off the library's shifting and animation, so all five items keep fixed,
        // equal positions with 28 by 28 icons.
        navigation.enableAnimation(false);
        navigation.enableShiftingMode(false);
        navigation.setIconSize(28f,28f);
        navigation.enableItemShiftingMode(false);

        // Shows the overview first, before the user picks any item.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, OverviewFragment.newInstance());
        transaction.commit();

        // Polling runs only when the notification preference is stored as true; otherwise no timer
        // exists.
        if (sharedPreferences.getBoolean("showNotification", false)){
            callNotificationAsynchronousTask();
        }

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

   }

    /**
     * Called on the main thread from NotificationAsyncTask.onPostExecute with the parsed strings;
     * the time argument does not appear in the notification text.
     */
    public void showNotification(String battery,String batteryStatus, String users, String time){
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP makes a tap on the notification bring back the
        // running MainActivity rather than stack a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.ic_wifithtering);
        mBuilder.setContentTitle("JioFi 2 Status");
        mBuilder.setContentIntent(pendingIntent);
        // An empty battery string is treated as no router connection and gets the not-connected
        // text. Otherwise, battery "76", status "Charging" and users "3" give "Battery : 76%
        // (Charging) | Users : 3".
        if(battery.isEmpty()){
            mBuilder.setContentText(" JioFi Not connected !");
        }else {
            mBuilder.setContentText("Battery : " +battery+"% ("+batteryStatus+") | Users : "+
            users);
        }
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under one fixed ID replaces the previous notification, so each timer tick
        // updates a single entry instead of adding new ones.
        mNotificationManager.notify(Configuration.NOTIFICATION_ID, mBuilder.build());

        // The alert requires the preference to be on, a non-empty battery value that parses as an
        // int below 20, and a status check against "Charging". For example, "15" passes the level
        // test and "20" does not.
        if(sharedPreferences.getBoolean("showLowBatteryNotification", false)
                && !battery.isEmpty() && Integer.parseInt(battery) < 20 && batteryStatus != "Charging" ){
            // Only the first low reading builds and posts the ongoing alert with its sound. Later
            // low readings find the builder set and leave the alert as it is.
            if(mBattBuilder == null ){
                mBattBuilder = new NotificationCompat.Builder(this);
                mBattBuilder.setSmallIcon(R.drawable.ic_battery_alert2);
                mBattBuilder.setContentTitle("JioFi Battery Low !");
                mBattBuilder.setOngoing(true);
                mBattBuilder.setSound(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.battlow));
                mBattBuilder.setContentText("Connect your JioFi to charger.");
                mNotificationManager.notify(Configuration.LOWBATTERY_NOTIFICATION_ID,mBattBuilder.build());
            }
        }else {
            // When the condition no longer holds, the alert is cancelled and the builder reset, so
            // the next low reading plays the alert again.
            if(mBattBuilder != null) {
                mNotificationManager.cancel(Configuration.LOWBATTERY_NOTIFICATION_ID);
                mBattBuilder = null;
            }
        }

    }

   @Override
    public void onBackPressed() {
        // The dialog offers two exits. Yes stops polling, clears every notification this app
        // posted and finishes. Send to Background only moves the task back, so the timer keeps
        // refreshing the notification.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Confirm Exit !")
                .setMessage("Are you sure you want to close application?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        // timer is null when notifications were off at launch, and
                        // mNotificationManager stays null until the first notification is shown.
                        if(timer != null){
                            timer.cancel();
                        }
                        if(mNotificationManager != null){
                            mNotificationManager.cancelAll();
                        }
                        finish();


                    }

                })
                .setNegativeButton("Send to Background", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        moveTaskToBack(true);
                    }
                })
                .show();

    }

    public void callNotificationAsynchronousTask() {
        // The Handler is created on the calling thread, which is the main thread when reached from
        // onCreate. The posted Runnable therefore executes the AsyncTask there rather than on the
        // Timer's own thread.
        final Handler handler = new Handler();
        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NotificationAsyncTask notificationAsyncTask = new NotificationAsyncTask();
                            notificationAsyncTask.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // The first run is immediate (delay 0). It then repeats every
        // Configuration.NOTIFICATION_REFRESH_INTERVAL milliseconds until timer.cancel() is called.
        timer.schedule(doAsynchronousTask, 0, Configuration.NOTIFICATION_REFRESH_INTERVAL);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Ad pausing happens before super.onPause and resuming after super.onResume, so the ad
        // view only runs while the activity is in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the ad view and polling once the activity goes away. A timer already cancelled
        // from the exit dialog can be cancelled again with no effect.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public void onTaskRemoved(Intent rootIntent) {
        mNotificationManager.cancelAll();
    }

    /**
     * One instance is made per timer tick, because an AsyncTask can execute only once. Each
     * instance gets its own RouterInfo.
     */
    class NotificationAsyncTask extends AsyncTask<Void,Void,RouterInfo>{
        RouterInfo ri = new RouterInfo();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected RouterInfo doInBackground(Void... params) {
            try {
                DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
                // Three status pages are fetched and parsed in turn. Any network, parse or
                // missing-tag error jumps to the catch, leaving ri with whatever fields were set
                // before the failure.
                org.w3c.dom.Document lanDoc = docBuilder.parse(new URL("http://jiofi.local.html/st_lan.w.xml").openStream());
                org.w3c.dom.Document lteDoc = docBuilder.parse(new URL("http://jiofi.local.html/st_lte.w.xml").openStream());
                org.w3c.dom.Document devDoc = docBuilder.parse(new URL("http://jiofi.local.html/st_dev.w.xml").openStream());
                lanDoc.getDocumentElement().normalize();

                ri.setNoOfUsers(lanDoc.getElementsByTagName("user_cnt").item(0).getTextContent());
                ri.setBatteryPercentage(devDoc.getElementsByTagName("batt_per").item(0).getTextContent());
                // The charge state is held in the bits above the low byte of batt_st
                int batteryStatus = Integer.parseInt(devDoc.getElementsByTagName("batt_st")
                        .item(0).getTextContent())>>>8;
                // Example: a batt_st of 1024 shifts to 4 and gives "Charging", 1280 gives 5 and
                // "Full Charged", and 515 gives 2 and "Discharging". Values above 5 set no status.
                if(batteryStatus < 4){
                    ri.setBatteryStatus("Discharging");
                }else if(batteryStatus == 4){
                    ri.setBatteryStatus("Charging");
                }else if(batteryStatus == 5){
                    ri.setBatteryStatus("Full Charged");
                }
                ri.setConnectionTime(lteDoc.getElementsByTagName("time").item(0).getTextContent());
            }catch (Exception e){
                e.printStackTrace();

            }
            // The RouterInfo is returned even after an exception, so onPostExecute always calls
            // showNotification with it.
            return ri;
        }

        @Override
        protected void onPostExecute(RouterInfo result) {
            // onPostExecute runs on the main thread, where posting notifications and touching the
            // activity's fields take place.
            showNotification(result.getBatteryPercentage(),result.getBatteryStatus(),
                    result.getNoOfUsers(), result.getConnectionTime());
        }
    }

}

/*
 * Shows live router statistics on the overview screen. OverviewAsyncTask downloads five status XML
 * pages from the router in the background and copies SSID, user count, battery, speeds, totals and
 * connection time into a RouterInfo. Its onPostExecute writes them into the layout's text views,
 * or shows an error state instead. Depending on the autoRefresh preference, onCreateView and
 * onResume either run one task or start a Timer that runs a new task at a fixed interval. onStop
 * cancels that timer.
 */
package org.ixrelin.jiofi2status;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ixrelin.jiofi2status.pojo.RouterInfo;

public class OverviewFragment extends Fragment {

    boolean showNotification = false;
    SharedPreferences sharedPreferences;
    /**
     * Set in onCreateView. OverviewAsyncTask looks up its text views from this field when it is
     * constructed, so a task can only be created after the view is inflated.
     */
    View view;
    /**
     * At most one timer is kept: callAsynchronousTask cancels the old one before creating another,
     * and onStop cancels it when the screen is hidden.
     */
    Timer timer;
    SharedPreferences.Editor editor;

    /**
     * Takes no arguments. MainActivity calls it at startup and on every tap on the overview item,
     * so each display starts from a new fragment.
     */
    public static OverviewFragment newInstance() {
        OverviewFragment fragment = new OverviewFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_overview, container, false);
        // This is the same preference file that SettingsFragment writes, so an autoRefresh choice
        // made there is seen here on the next view creation or resume.
        sharedPreferences = view.getContext().getSharedPreferences(getString(R.string.preferenceFile),Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        showNotification = sharedPreferences.getBoolean("showNotification", false);
        // Without auto refresh the screen is filled once. With it, the timer's first run is
        // immediate, so either way data appears right away.
        if (sharedPreferences.getBoolean("autoRefresh", false)){
            callAsynchronousTask();
        }else{
            try {
                OverviewAsyncTask overviewAsyncTask = new OverviewAsyncTask();
                overviewAsyncTask.execute();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return view;
    }

    public void callAsynchronousTask() {
        final Handler handler = new Handler();
        // onCreateView and onResume both call this on first display; cancelling first keeps only
        // the newest timer alive.
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer thread, so the work is posted to the Handler
                // made on the main thread, where AsyncTask.execute and the later view updates
                // belong.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            OverviewAsyncTask overviewAsyncTask = new OverviewAsyncTask();
                            overviewAsyncTask.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // Runs at once, then every Configuration.OVERVIEW_REFRESH_INTERVAL milliseconds until
        // cancelled.
        timer.schedule(doAsynchronousTask, 0, Configuration.OVERVIEW_REFRESH_INTERVAL);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling in onStop ends polling while the fragment is off screen or replaced; onResume
        // starts it again from the stored preference.
        if(timer != null){
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sharedPreferences.getBoolean("autoRefresh", false)){
            callAsynchronousTask();
        }else{
            try {
                OverviewAsyncTask overviewAsyncTask = new OverviewAsyncTask();
                overviewAsyncTask.execute();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    class OverviewAsyncTask extends AsyncTask<Void,Void,RouterInfo>{
        /**
         * These views are found once, when the task is constructed on the main thread, so
         * onPostExecute updates the same inflated layout the task was created for.
         */
        TextView ssid = (TextView) view.findViewById(R.id.txtViewSSID);
        TextView users = (TextView) view.findViewById(R.id.txtViewUsersConn);
        TextView battery = (TextView)view.findViewById(R.id.txtBattery);
        TextView uploadSpeed = (TextView)view.findViewById(R.id.lblUploadSpeed);
        TextView downloadSpeed = (TextView)view.findViewById(R.id.lblDownloadSpeed);
        TextView uploadedData = (TextView)view.findViewById(R.id.lblUploadData);
        TextView downloadedData = (TextView)view.findViewById(R.id.lblDownloadData);
        TextView connectionTime = (TextView)view.findViewById(R.id.lblConnectionTime);
        ConstraintLayout layout = (ConstraintLayout) view.findViewById(R.id.mainContainer);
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
                // Five pages are fetched one after another, and all must parse and contain every
                // tag. item(0) returns null for a missing tag, and the resulting exception sends
                // the whole result to the disconnected branch.
                org.w3c.dom.Document lanDoc = docBuilder.parse(new URL("http://jiofi.local.html/st_lan.w.xml").openStream());
                org.w3c.dom.Document lteDoc = docBuilder.parse(new URL("http://jiofi.local.html/st_lte.w.xml").openStream());
                org.w3c.dom.Document devDoc = docBuilder.parse(new URL("http://jiofi.local.html/st_dev.w.xml").openStream());
                org.w3c.dom.Document perDoc = docBuilder.parse(new URL("http://jiofi.local.html/st_per.w.xml").openStream());
                org.w3c.dom.Document wanDoc = docBuilder.parse(new URL("http://jiofi.local.html/st_wan.w.xml").openStream());
                lanDoc.getDocumentElement().normalize();

                ri.setSsid(lanDoc.getElementsByTagName("ssid").item(0).getTextContent());
                ri.setNoOfUsers(lanDoc.getElementsByTagName("user_cnt").item(0).getTextContent());
                ri.setBatteryPercentage(devDoc.getElementsByTagName("batt_per").item(0).getTextContent());
                // The charge state is held in the bits above the low byte of batt_st
                int batteryStatus = Integer.parseInt(devDoc.getElementsByTagName("batt_st")
                        .item(0).getTextContent())>>>8;
                // Same decoding as in MainActivity: a batt_st of 1024 becomes 4 and "Charging",
                // 1280 becomes 5 and "Full Charged", and values from 0 to 1023 give "Discharging".
                // Shifted values above 5 set no status.
                if(batteryStatus < 4){
                    ri.setBatteryStatus("Discharging");
                }else if(batteryStatus == 4){
                    ri.setBatteryStatus("Charging");
                }else if(batteryStatus == 5){
                    ri.setBatteryStatus("Full Charged");
                }
                ri.setCurrentUploadSpeed(perDoc.getElementsByTagName("curr_tx").item(0).getTextContent());
                ri.setCurrentDownloadSpeed(perDoc.getElementsByTagName("curr_rx").item(0).getTextContent());
                ri.setTotalUploaded(wanDoc.getElementsByTagName("t_tx").item(0).getTextContent());
                ri.setTotalDownloaded(wanDoc.getElementsByTagName("t_rx").item(0).getTextContent());
                ri.setConnectionTime(lteDoc.getElementsByTagName("time").item(0).getTextContent());
                // Set only after every field has been read, so a true flag means all fields hold
                // values from this fetch.
                ri.setRouterConnected(true);
            }catch (Exception e){
                e.printStackTrace();
                ri.setRouterConnected(false);

            }
            return ri;
        }

        @Override
        protected void onPostExecute(RouterInfo result) {
            // A disconnected result shows an error in the SSID and users labels and clears battery
            // and time. It also puts "00" in the four traffic labels so old numbers are not left
            // on screen.
            if(result.isRouterConnected()) {
                ssid.setText("SSID : " + result.getSsid());
                users.setText("Users Connected : " + result.getNoOfUsers());
                battery.setText(result.getBatteryPercentage() + "%   [ " + result.getBatteryStatus() + " ] ");
                uploadSpeed.setText("Upload\n" + result.getCurrentUploadSpeed());
                downloadSpeed.setText("Download\n" + result.getCurrentDownloadSpeed());
                uploadedData.setText("Uploaded\n" + result.getTotalUploaded());
                downloadedData.setText("Downloaded\n" + result.getTotalDownloaded());
                connectionTime.setText(result.getConnectionTime());
            }else{
                ssid.setText("Connection Error!");
                users.setText(" JioFi 2 Not Connected ");
                battery.setText("");
                uploadSpeed.setText("Upload\n" + "00");
                downloadSpeed.setText("Download\n" + "00");
                uploadedData.setText("Uploaded\n" + "00");
                downloadedData.setText("Downloaded\n" + "00");
                connectionTime.setText("");

            }
        }
    }
}

/*
 * Fetches five XML status documents from the device's local web interface on a background task and
 * fills a page of labelled TextViews with the results. onCreateView inflates the layout and starts
 * a DetailsAsyncTask, whose fields look up the views when the task is constructed. doInBackground
 * parses each document and copies tag text into one RouterInfo, turning numeric codes into text
 * through the lookup arrays and splitting comma-separated values by position. onPostExecute then
 * writes every value to its label on the UI thread. Any failure stops parsing at that point, and
 * the partly filled RouterInfo is still displayed.
 */
package org.ixrelin.jiofi2status;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URL;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ixrelin.jiofi2status.pojo.RouterInfo;
import org.w3c.dom.Document;

public class DetailsFragment extends Fragment {
    View view;
    /**
     * Indexed by the integer in the "attach" tag; for example, 3 gives "No SIM". A value outside 0
     * to 7 throws, and the exception is caught in doInBackground.
     */
    private String[] connStatusArr = {"Unknown", "Attached", "Detached", "No SIM", "Invalid SIM", "PIN Lock", "PIN Block", "PUK Block"};
    /**
     * Indexed by the first comma-separated field of "enc_type"; for example, 3 gives "WPA2-PSK".
     */
    private String[] wirelessSecMode = {"Disabled", "WEP", "WPA-PSK", "WPA2-PSK", "WPA-PSK/WPA2-PSK"};
    /**
     * Indexed by the second field of "enc_type"; index 0 maps to an empty string, so "3,2" shows
     * as "WPA2-PSK" with encryption "AES".
     */
    private String[] wpaEnc = {"", "TKIP", "AES", "AES+TKIP"};
    public static DetailsFragment newInstance() {
        DetailsFragment fragment = new DetailsFragment();
        return fragment;
    }
    /**
     * Required public no-argument constructor, used when the framework re-creates the fragment.
     */
    public DetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_details, container, false);
        // A new task is started for each view creation; its field initialisers read view, so it
        // has to be created after the inflate above.
        DetailsAsyncTask task = new DetailsAsyncTask();
        task.execute();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Field initialisers run on the UI thread when the task is constructed, which binds every
     * label to the view inflated just before. The network and parsing work happens in
     * doInBackground, and the label updates happen in onPostExecute.
     */
    class DetailsAsyncTask extends AsyncTask<Void, Void, RouterInfo> {
        TextView imei = (TextView) view.findViewById(R.id.lblDetailsIMEI);
        TextView imsi = (TextView) view.findViewById(R.id.lblDetailsIMSI);
        TextView mac = (TextView) view.findViewById(R.id.lblDetailsMAC);
        TextView serial = (TextView) view.findViewById(R.id.lblDetailsSerial);
        TextView time = (TextView) view.findViewById(R.id.lblDetailsTime);
        TextView model = (TextView) view.findViewById(R.id.lblDetailsModel);
        TextView firmwareVer = (TextView) view.findViewById(R.id.lblDetailsFirmwareVer);
        TextView hardwareVer = (TextView) view.findViewById(R.id.lblDetailsHardwareVer);
        TextView frequencyBands = (TextView) view.findViewById(R.id.lblDetailsBandsSupported);

        TextView uploadedData = (TextView) view.findViewById(R.id.lblDetailsUploaded);
        TextView downloadedData = (TextView) view.findViewById(R.id.lblDetailsDownloaded);
        TextView connectionTime = (TextView) view.findViewById(R.id.lblDetailsConnTIme);
        TextView ipv4 = (TextView) view.findViewById(R.id.lblDetailsIpv4);
        TextView ipv6 = (TextView) view.findViewById(R.id.lblDetailsIpv6);
        TextView ipv4Dns = (TextView) view.findViewById(R.id.lblDetailsIpv4Dns);
        TextView ipv6Dns = (TextView) view.findViewById(R.id.lblDetailsIpv6Dns);
        TextView apn = (TextView) view.findViewById(R.id.lblDetailsApn);
        TextView opMode = (TextView) view.findViewById(R.id.lblDetailsOpMode);
        TextView opBand = (TextView) view.findViewById(R.id.lblDetailsOpBand);
        TextView opBandwidth = (TextView) view.findViewById(R.id.lblDetailsOpBandwidth);
        TextView physicalCellId = (TextView) view.findViewById(R.id.lblDetailsPhysicalcellId);
        TextView globalCellId = (TextView) view.findViewById(R.id.lblDetailsGlobalcellId);
        TextView connStatus = (TextView) view.findViewById(R.id.lblDetailsConnStatus);
        TextView plmn = (TextView) view.findViewById(R.id.lblDetailsPlmn);
        TextView ecgi = (TextView) view.findViewById(R.id.lblDetailsEcgi);
        TextView rsrp = (TextView) view.findViewById(R.id.lblDetailsRsrp);
        TextView rsrq = (TextView) view.findViewById(R.id.lblDetailsRsrq);
        TextView sinr = (TextView) view.findViewById(R.id.lblDetailsSinr);

        TextView wifiStatus = (TextView) view.findViewById(R.id.lblDetailsWifiStatus);
        TextView wifiChannel = (TextView) view.findViewById(R.id.lblDetailsWifiChannel);
        TextView wirelessSecurity = (TextView) view.findViewById(R.id.lblDetailsWirelessSecurity);
        TextView host = (TextView) view.findViewById(R.id.lblDetailsHostName);
        TextView ssid = (TextView) view.findViewById(R.id.lblDetailsSsid);
        TextView wifiBandwidth = (TextView) view.findViewById(R.id.lblDetailsWifiChannelBandwidth);
        TextView wifiChannelSelectionMode = (TextView) view.findViewById(R.id.lblDetailsWifiChannelSelectionMode);
        /**
         * One RouterInfo per task, filled in place and returned even when parsing fails, so
         * onPostExecute always receives this same object.
         */
        RouterInfo ri = new RouterInfo();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected RouterInfo doInBackground(Void... params) {
            try {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // Do not expand entity references from the fetched XML
                dbFactory.setExpandEntityReferences(false);
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                // The documents are fetched and parsed in this order; if any fetch or parse
                // throws, the later ones are skipped and no RouterInfo field is set.
                Document wanDoc = dBuilder.parse(new URL("http://jiofi.local.html/st_wan.w.xml").openStream());
                Document lanDoc = dBuilder.parse(new URL("http://jiofi.local.html/st_lan.w.xml").openStream());
                Document lteDoc = dBuilder.parse(new URL("http://jiofi.local.html/st_lte.w.xml").openStream());
                Document devDoc = dBuilder.parse(new URL("http://jiofi.local.html/st_dev.w.xml").openStream());
                Document perDoc = dBuilder.parse(new URL("http://jiofi.local.html/st_per.w.xml").openStream());

                System.out.print("/////" + wanDoc);
                // Merges adjacent text nodes and drops empty ones in each tree before the tag text
                // is read.
                lanDoc.getDocumentElement().normalize();
                wanDoc.getDocumentElement().normalize();
                lteDoc.getDocumentElement().normalize();
                devDoc.getDocumentElement().normalize();
                perDoc.getDocumentElement().normalize();
                // Each lookup reads the first element with that tag. A missing tag makes item(0)
                // return null, and the resulting NullPointerException is caught below, leaving
                // every later field unset.
                ri.setTime(devDoc.getElementsByTagName("time").item(0).getTextContent());
                ri.setSerialNumber(devDoc.getElementsByTagName("serial").item(0).getTextContent());
                ri.setImei(devDoc.getElementsByTagName("imei").item(0).getTextContent());
                ri.setImsi(devDoc.getElementsByTagName("imsi").item(0).getTextContent());
                ri.setMacAddress(devDoc.getElementsByTagName("macaddr").item(0).getTextContent());
                ri.setModel(devDoc.getElementsByTagName("model").item(0).getTextContent());
                ri.setOdm(devDoc.getElementsByTagName("odm").item(0).getTextContent());
                ri.setHardwareVersion(devDoc.getElementsByTagName("hwver").item(0).getTextContent());
                ri.setFirmwareVersion(devDoc.getElementsByTagName("swver").item(0).getTextContent());
                ri.setFrequencyBandsSupported(devDoc.getElementsByTagName("freq").item(0).getTextContent());

                ri.setApn(lteDoc.getElementsByTagName("apn").item(0).getTextContent());
                ri.setSsid(lanDoc.getElementsByTagName("ssid").item(0).getTextContent());
                ri.setNoOfUsers(lanDoc.getElementsByTagName("user_cnt").item(0).getTextContent());

                ri.setBatteryPercentage(devDoc.getElementsByTagName("batt_per").item(0).getTextContent());
                // The unsigned shift by 8 keeps only the bits above the low byte: 1024 becomes 4
                // ("Charging"), 1280 becomes 5 ("Full Charged"), and 512 becomes 2
                // ("Discharging"). A shifted value above 5 leaves the battery status unset.
                int batteryStatus = Integer.parseInt(devDoc.getElementsByTagName("batt_st").item(0).getTextContent()) >>> 8;
                if (batteryStatus < 4)
                    ri.setBatteryStatus("Discharging");
                else if (batteryStatus == 4)
                    ri.setBatteryStatus("Charging");
                else if (batteryStatus == 5)
                    ri.setBatteryStatus("Full Charged");

                ri.setTotalUploaded(wanDoc.getElementsByTagName("t_tx").item(0).getTextContent());
                ri.setTotalDownloaded(wanDoc.getElementsByTagName("t_rx").item(0).getTextContent());
                // This is the "time" tag of the LTE document, which is separate from the device
                // "time" read from devDoc above.
                ri.setConnectionTime(lteDoc.getElementsByTagName("time").item(0).getTextContent());
                ri.setWanIpv4(wanDoc.getElementsByTagName("wan_ip").item(0).getTextContent());
                ri.setWanIpv6(wanDoc.getElementsByTagName("wan_ipv6").item(0).getTextContent());
                ri.setWanPrimaryDnsv4(wanDoc.getElementsByTagName("pri_dns").item(0).getTextContent());
                ri.setWanPrimaryDnsv6(wanDoc.getElementsByTagName("ipv6_pri_dns").item(0).getTextContent());
                // A value that is not numeric, or that falls outside the eight entries of
                // connStatusArr, throws here and stops the rest of the parsing.
                ri.setStatus(connStatusArr[Integer.parseInt(lteDoc.getElementsByTagName("attach").item(0).getTextContent())]);
                // Pattern.quote makes the comma a literal separator. At least eight fields are
                // needed: index 7 is the mode and index 6 the band, so a band field of "3" shows
                // as "Band3". Index 4 is the bandwidth and index 5 the earfcn. Fewer fields throw
                // ArrayIndexOutOfBoundsException.
                String[] freq_info = lteDoc.getElementsByTagName("freq_info").item(0).getTextContent().split(Pattern.quote(","));
                ri.setOperatingMode(freq_info[7]);
                ri.setOperationBand("Band" + freq_info[6]);
                ri.setLteBandwidth(freq_info[4]);
                ri.setEarfcn(freq_info[5]);
                // Needs at least four fields, read by position: 0 is the PLMN, 1 the global cell
                // id, 2 the active cell id and 3 the ECGI.
                String[] cell_info = lteDoc.getElementsByTagName("cell_info").item(0).getTextContent().split(Pattern.quote(","));
                ri.setActiveCellId(cell_info[2]);
                ri.setPlmn(cell_info[0]);
                ri.setGlobalPhysicalCellId(cell_info[1]);
                ri.setEcgi(cell_info[3]);

                // Only the first three fields are used, in order RSRP, RSRQ, SINR; fewer than
                // three throws.
                String[] rssi_info = lteDoc.getElementsByTagName("rssi_info").item(0).getTextContent().split(Pattern.quote(","));
                ri.setRsrp(rssi_info[0]);
                ri.setRsrq(rssi_info[1]);
                ri.setSinr(rssi_info[2]);

                ri.setHost(wanDoc.getElementsByTagName("host").item(0).getTextContent());
                ri.setWifiChannel(lanDoc.getElementsByTagName("channel").item(0).getTextContent());
                // The raw text has "Hz" appended, so "20M" would display as "20MHz".
                ri.setLanBandwidth(lanDoc.getElementsByTagName("band_width").item(0).getTextContent() + "Hz");

                // Two comma-separated codes: the first selects the security mode and the second
                // the encryption type, each an index into the arrays above.
                String[] encInfo = lanDoc.getElementsByTagName("enc_type").item(0).getTextContent().split(Pattern.quote(","));
                ri.setWirelessSecurityMode(wirelessSecMode[Integer.parseInt(encInfo[0])]);

                ri.setWirelessEncType(wpaEnc[Integer.parseInt(encInfo[1])]);
                // 0 means automatic channel selection; any other number counts as manual.
                int ch = Integer.parseInt(lanDoc.getElementsByTagName("ch").item(0).getTextContent());
                if (ch == 0)
                    ri.setChannelSelection("Auto");
                else ri.setChannelSelection("Manual");

                // Only exactly 1 counts as enabled; every other number shows "Disabled".
                int wifi = Integer.parseInt(lanDoc.getElementsByTagName("wifi").item(0).getTextContent());
                if (1 == wifi)
                    ri.setWifiStatus("Enabled");
                else
                    ri.setWifiStatus("Disabled");

            } catch (Exception e) {
                // Every failure is printed and swallowed, so the task still returns ri with
                // whatever fields were set before the exception.
                e.printStackTrace();
            }
            return ri;
        }

        /**
         * Runs on the UI thread after doInBackground and writes every label even after a failed
         * fetch. A field that was never set is shown as whatever its getter returns.
         */
        @Override
        protected void onPostExecute(RouterInfo ri) {
            // The tabs inside the prefixes roughly line up the values in the column of labels.
            uploadedData.setText("Uploaded \t\t: " + ri.getTotalUploaded());
            downloadedData.setText("Downloaded\t: " + ri.getTotalDownloaded());
            connectionTime.setText("Connection Time : " + ri.getConnectionTime());

            imei.setText("IMEI \t\t: " + ri.getImei());
            imsi.setText("IMSI \t\t: " + ri.getImsi());
            mac.setText("MAC \t\t: " + ri.getMacAddress());
            time.setText("Time \t\t: " + ri.getTime());
            serial.setText("Serial No. \t: " + ri.getSerialNumber());
            model.setText("Model \t\t: " + ri.getModel());
            firmwareVer.setText("Firmware Version  : " + ri.getFirmwareVersion());
            hardwareVer.setText("Hardware Version  : " + ri.getHardwareVersion());
            frequencyBands.setText("Supported Bands: " + ri.getFrequencyBandsSupported());

            ipv4.setText("IP v4 \t\t: " + ri.getWanIpv4());
            ipv6.setText("IP v6 \t\t: " + ri.getWanIpv6());
            ipv4Dns.setText("IP v4 DNS \t\t: " + ri.getWanPrimaryDnsv4());
            ipv6Dns.setText("IP v6 DNS \t\t: " + ri.getWanPrimaryDnsv6());
            apn.setText("Access Point \t\t: " + ri.getApn());
            connStatus.setText("Connected Status\t: " + ri.getStatus());
            opMode.setText("Operating Mode \t: " + ri.getOperatingMode());
            opBand.setText("Operation Band \t: " + ri.getOperationBand());
            opBandwidth.setText("Bandwidth\t\t: " + ri.getLteBandwidth());
            // The "Physical cell Id" label shows cell_info[2] (the active cell id), while the
            // global label below shows cell_info[1].
            physicalCellId.setText("Physical cell Id\t: " + ri.getActiveCellId());
            globalCellId.setText("Global cell Id \t\t: " + ri.getGlobalPhysicalCellId());
            plmn.setText("PLMN ID \t\t: " + ri.getPlmn());
            ecgi.setText("ECGI \t\t: " + ri.getEcgi());
            rsrp.setText("RSRP \t\t: " + ri.getRsrp());
            rsrq.setText("RSRQ \t\t: " + ri.getRsrq());
            sinr.setText("SINR \t\t: " + ri.getSinr());

            wifiStatus.setText("Wifi Status\t: " + ri.getWifiStatus());
            host.setText("Host Name\t: " + ri.getHost());
            ssid.setText("SSID\t\t\t: " + ri.getSsid());
            // Unlike the other prefixes, there is no space after this colon, so the channel number
            // follows it directly.
            wifiChannel.setText("Channel\t\t:" + ri.getWifiChannel());
            wirelessSecurity.setText("Security \t\t: " + ri.getWirelessSecurityMode());
            wifiBandwidth.setText("Bandwidth \t\t: " + ri.getLanBandwidth());
            wifiChannelSelectionMode.setText("Channel Selection Mode\t: " + ri.getChannelSelection());
        }
    }
}

/*
 * Holds the router's status values as plain text, one private field per value, with a getter and
 * setter for most of them. Nothing is parsed, checked or derived here, and no setter depends on
 * another being called first. The boolean connection flag is the only field that is not a String.
 */
package org.ixrelin.jiofi2status.pojo;

/** What the router's status pages tell, as the screens and the notification show it. */
public class RouterInfo {

    /**
     * Every text field starts as the empty string, so a fresh instance returns "" from each getter
     * rather than null. Only passing null to a setter can make a getter return null, because
     * setters store their argument as given.
     */
    private String activeCellId = "";
    private String apn = "";
    /**
     * Kept as text, so a caller that compares the battery level with a threshold must parse it
     * itself and must handle "" on an instance whose setter was never called.
     */
    private String batteryPercentage = "";
    private String batteryStatus = "";
    private String channelSelection = "";
    private String connectionTime = "";
    /**
     * Speeds are stored in whatever form the setter is given; this class neither converts units
     * nor formats them.
     */
    private String currentDownloadSpeed = "";
    private String currentUploadSpeed = "";
    private String earfcn = "";
    private String ecgi = "";
    private String firmwareVersion = "";
    private String frequencyBandsSupported = "";
    private String globalPhysicalCellId = "";
    private String hardwareVersion = "";
    private String host = "";
    private String imei = "";
    private String imsi = "";
    private String lanBandwidth = "";
    private String lteBandwidth = "";
    private String macAddress = "";
    private String model = "";
    /**
     * A String, not a count: "2" and "" are both legal values, and any arithmetic is left to the
     * caller.
     */
    private String noOfUsers = "";
    private String odm = "";
    private String operatingMode = "";
    private String operationBand = "";
    private String plmn = "";
    private String rsrp = "";
    private String rsrq = "";
    private String serialNumber = "";
    private String sinr = "";
    private String ssid = "";
    /**
     * Independent of routerConnected; setting either one leaves the other unchanged.
     */
    private String status = "";
    private String time = "";
    private String totalDownloaded = "";
    private String totalUploaded = "";
    private String wanIpv4 = "";
    private String wanIpv6 = "";
    private String wanPrimaryDnsv4 = "";
    private String wanPrimaryDnsv6 = "";
    private String wifiChannel = "";
    private String wifiStatus = "";
    private String wirelessEncType = "";
    private String wirelessSecurityMode = "";
    /**
     * Defaults to false, so an instance reads as not connected until setRouterConnected(true) is
     * called.
     */
    private boolean routerConnected;

    /**
     * Each accessor reads or writes its field directly. Strings are immutable, so handing out the
     * stored reference cannot let a caller alter it.
     */
    public String getActiveCellId() {
        return activeCellId;
    }

    public void setActiveCellId(String activeCellId) {
        this.activeCellId = activeCellId;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getBatteryPercentage() {
        return batteryPercentage;
    }

    public void setBatteryPercentage(String batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public String getChannelSelection() {
        return channelSelection;
    }

    public void setChannelSelection(String channelSelection) {
        this.channelSelection = channelSelection;
    }

    public String getConnectionTime() {
        return connectionTime;
    }

    public void setConnectionTime(String connectionTime) {
        this.connectionTime = connectionTime;
    }

    public String getCurrentDownloadSpeed() {
        return currentDownloadSpeed;
    }

    public void setCurrentDownloadSpeed(String currentDownloadSpeed) {
        this.currentDownloadSpeed = currentDownloadSpeed;
    }

    public String getCurrentUploadSpeed() {
        return currentUploadSpeed;
    }

    public void setCurrentUploadSpeed(String currentUploadSpeed) {
        this.currentUploadSpeed = currentUploadSpeed;
    }

    public void setEarfcn(String earfcn) {
        this.earfcn = earfcn;
    }

    public String getEcgi() {
        return ecgi;
    }

    public void setEcgi(String ecgi) {
        this.ecgi = ecgi;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getFrequencyBandsSupported() {
        return frequencyBandsSupported;
    }

    public void setFrequencyBandsSupported(String frequencyBandsSupported) {
        this.frequencyBandsSupported = frequencyBandsSupported;
    }

    public String getGlobalPhysicalCellId() {
        return globalPhysicalCellId;
    }

    public void setGlobalPhysicalCellId(String globalPhysicalCellId) {
        this.globalPhysicalCellId = globalPhysicalCellId;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getLanBandwidth() {
        return lanBandwidth;
    }

    public void setLanBandwidth(String lanBandwidth) {
        this.lanBandwidth = lanBandwidth;
    }

    public String getLteBandwidth() {
        return lteBandwidth;
    }

    public void setLteBandwidth(String lteBandwidth) {
        this.lteBandwidth = lteBandwidth;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNoOfUsers() {
        return noOfUsers;
    }

    public void setNoOfUsers(String noOfUsers) {
        this.noOfUsers = noOfUsers;
    }

    public void setOdm(String odm) {
        this.odm = odm;
    }

    public String getOperatingMode() {
        return operatingMode;
    }

    public void setOperatingMode(String operatingMode) {
        this.operatingMode = operatingMode;
    }

    public String getOperationBand() {
        return operationBand;
    }

    public void setOperationBand(String operationBand) {
        this.operationBand = operationBand;
    }

    public String getPlmn() {
        return plmn;
    }

    public void setPlmn(String plmn) {
        this.plmn = plmn;
    }

    public String getRsrp() {
        return rsrp;
    }

    public void setRsrp(String rsrp) {
        this.rsrp = rsrp;
    }

    public String getRsrq() {
        return rsrq;
    }

    public void setRsrq(String rsrq) {
        this.rsrq = rsrq;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSinr() {
        return sinr;
    }

    public void setSinr(String sinr) {
        this.sinr = sinr;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotalDownloaded() {
        return totalDownloaded;
    }

    public void setTotalDownloaded(String totalDownloaded) {
        this.totalDownloaded = totalDownloaded;
    }

    public String getTotalUploaded() {
        return totalUploaded;
    }

    public void setTotalUploaded(String totalUploaded) {
        this.totalUploaded = totalUploaded;
    }

    public String getWanIpv4() {
        return wanIpv4;
    }

    public void setWanIpv4(String wanIpv4) {
        this.wanIpv4 = wanIpv4;
    }

    public String getWanIpv6() {
        return wanIpv6;
    }

    public void setWanIpv6(String wanIpv6) {
        this.wanIpv6 = wanIpv6;
    }

    public String getWanPrimaryDnsv4() {
        return wanPrimaryDnsv4;
    }

    public void setWanPrimaryDnsv4(String wanPrimaryDnsv4) {
        this.wanPrimaryDnsv4 = wanPrimaryDnsv4;
    }

    public String getWanPrimaryDnsv6() {
        return wanPrimaryDnsv6;
    }

    public void setWanPrimaryDnsv6(String wanPrimaryDnsv6) {
        this.wanPrimaryDnsv6 = wanPrimaryDnsv6;
    }

    public String getWifiChannel() {
        return wifiChannel;
    }

    public void setWifiChannel(String wifiChannel) {
        this.wifiChannel = wifiChannel;
    }

    public String getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(String wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public void setWirelessEncType(String wirelessEncType) {
        this.wirelessEncType = wirelessEncType;
    }

    public String getWirelessSecurityMode() {
        return wirelessSecurityMode;
    }

    public void setWirelessSecurityMode(String wirelessSecurityMode) {
        this.wirelessSecurityMode = wirelessSecurityMode;
    }

    /**
     * Reports only what was last set and does not check the text fields.
     */
    public boolean isRouterConnected() {
        return routerConnected;
    }

    /**
     * Callers that fill the fields after a successful read must set this too, since filling the
     * fields alone leaves it false.
     */
    public void setRouterConnected(boolean routerConnected) {
        this.routerConnected = routerConnected;
    }
}

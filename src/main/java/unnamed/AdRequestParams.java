/*
 * Carries the device, app and event values that AdUtils.buildParams turns into a request query
 * string, one key per getter. Every field is null until set. For every field except time,
 * buildParams writes a null as an empty value; time is appended as it is. The three static colour
 * getters use no instance state and return null, so when buildParams is asked for colours, their
 * bc, bg and tc keys go out empty.
 */
package unnamed;

import java.io.Serializable;

public final class AdRequestParams implements Serializable {

    /**
     * Sent as ai; buildParams appends it without URL encoding.
     */
    private String appId = null;

    /**
     * Sent as pi.
     */
    private String placementId = null;

    /**
     * Sent as di; it is the first value that buildParams URL-encodes.
     */
    private String deviceId = null;

    /**
     * Sent as si.
     */
    private String screenInfo = null;

    /**
     * Sent as im.
     */
    private String imei = null;

    /**
     * Sent as m.
     */
    private String model = null;

    /**
     * Sent as ci.
     */
    private String carrierInfo = null;

    /**
     * Sent as g.
     */
    private String gps = null;

    /**
     * Sent as ss.
     */
    private String screenSize = null;

    /**
     * Sent as os, URL-encoded.
     */
    private String osVersion = null;

    /**
     * Sent as plf, URL-encoded.
     */
    private String platform = null;

    /**
     * Sent as ch, URL-encoded.
     */
    private String channel = null;

    /**
     * Sent as mo, URL-encoded; it is separate from operator, which goes out raw as op.
     */
    private String mobileOperator = null;

    /**
     * Sent as mb, URL-encoded.
     */
    private String mobileBrand = null;

    private String operator = null;

    /**
     * Sent as c.
     */
    private String country = null;

    /**
     * Sent as s.
     */
    private String sdkVersion = null;

    /**
     * Sent as sn, directly after di.
     */
    private String serialNumber = null;

    /**
     * Sent as t, after ul.
     */
    private String type = null;

    /**
     * Sent as e.
     */
    private String event = null;

    /**
     * Sent as tm.
     */
    private String time = null;

    /**
     * Sent as d.
     */
    private String data = null;

    /**
     * Sent as n, the last key in the string.
     */
    private String name = null;

    /**
     * Sent as ul, URL-encoded; its setter names the parameter isUpload.
     */
    private String uploadLimit = null;
    
    /**
     * Sent as ct, the last key before the optional colour keys.
     */
    private String connectionType = null;
    
    public static String getBorderColor() {
    	return null;
    }
    
    public static String getBackgroundColor() {
    	return null;
    }
    
    public static String getTextColor() {
    	return null;
    }
    
    /**
     * @return the time
     */
    public final String getTime() {
        return time;
    }

    /**
     * @return the connectionType
     */
    public final String getConnectionType() {
        return connectionType;
    }

    // getters and setters
    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final String getPlacementId() {
        return placementId;
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getScreenInfo() {
        return screenInfo;
    }

    public final void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public final String getImei() {
        return imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getModel() {
        return model;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final String getCarrierInfo() {
        return carrierInfo;
    }

    public final void setCarrierInfo(String carrierInfo) {
        this.carrierInfo = carrierInfo;
    }

    public final String getGps() {
        return gps;
    }

    public final void setGps(String gps) {
        this.gps = gps;
    }

    public final String getScreenSize() {
        return screenSize;
    }

    public final void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final String getPlatform() {
        return platform;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getMobileOperator() {
        return mobileOperator;
    }

    public final void setMobileOperator(String mobileOperator) {
        this.mobileOperator = mobileOperator;
    }

    public final String getMobileBrand() {
        return mobileBrand;
    }

    public final void setMobileBrand(String mobileBrand) {
        this.mobileBrand = mobileBrand;
    }

    public final String getOperator() {
        return operator;
    }

    public final void setOperator(String operator) {
        this.operator = operator;
    }

    public final String getCountry() {
        return country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getSdkVersion() {
        return sdkVersion;
    }

    public final void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public final void setUploadLimit(String isUpload) {
        this.uploadLimit = isUpload;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setEvent(String event) {
        this.event = event;
    }

    public final String getUploadLimit() {
        return uploadLimit;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final String getType() {
        return type;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getSerialNumber() {
        return serialNumber;
    }

    public final String getEvent() {
        return event;
    }

    public final void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public final String getData() {
        return data;
    }
    
    public final void setTime(String time) {
        this.time = time;
    }
    
    public final String getName() {
        return name;
    }
    
    public final void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }
}

/*
 * Holds the action content and the per-channel target URLs of one ad, as parseAdResponse fills
 * them from the "dt" object of the response JSON. Every field starts as null and stays null unless
 * its channel object was present, so callers must check each URL for null before use.
 */
package unnamed;

import java.io.Serializable;

public final class AdActions implements Serializable {

    /**
     * Read from the "con" key; if that key is missing from "dt", parseAdResponse returns null for
     * the whole response.
     */
    private String content = null;
    private String browserUrl = null;
    private String smsUrl = null;
    private String callUrl = null;
    private String downloadUrl = null;
    private String emailUrl = null;
    private String gpsUrl = null;
    private String videoUrl = null;

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getBrowserUrl() {
        return browserUrl;
    }

    public final void setBrowserUrl(String browserUrl) {
        this.browserUrl = browserUrl;
    }

    public final String getSmsUrl() {
        return smsUrl;
    }

    public final void setSmsUrl(String smsUrl) {
        this.smsUrl = smsUrl;
    }

    public final String getCallUrl() {
        return callUrl;
    }

    public final void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final String getEmailUrl() {
        return emailUrl;
    }

    public final void setEmailUrl(String emailUrl) {
        this.emailUrl = emailUrl;
    }

    public final String getGpsUrl() {
        return gpsUrl;
    }

    public final void setGpsUrl(String gpsUrl) {
        this.gpsUrl = gpsUrl;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

/*
 * Holds the list of site rules and, after setSites, sublists grouped by the file types named in
 * each site's fileType string. The match methods test a URL or a ServiceInfo's entrance against
 * the rule prefixes of one sublist. Some of them also require the service name to equal the site
 * code, or drop sites with positive priority. They read only what setSites put there, so it must
 * run first, while toXml and buildFilterQuery walk the full list.
 */
package com.allavel.common;

import android.app.Application;

import java.util.ArrayList;

public final class SiteConfig {
    static String logTag = "SiteConfigs";
    /**
     * Replaced wholesale by setSites; getSites returns this same list, not a copy.
     */
    ArrayList sites = new ArrayList();
    ArrayList flvSdSites = new ArrayList();
    ArrayList m3u8Sites = new ArrayList();
    ArrayList webpageSites = new ArrayList();
    ArrayList mp4SdSites = new ArrayList();
    ArrayList mp4Sites = new ArrayList();
    ArrayList flvSites = new ArrayList();

    private static String wrapCData(String str) {
        return "<![CDATA[" + str + "]]>";
    }

    /**
     * Writes each site's code, fileType and URL rules in CDATA sections; name, priority and typeId
     * are not written. str2 holds the document so far, and each pass builds one site on top of it
     * in str before copying back.
     */
    public final String toXml() {
        String str = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        String str2 = new StringBuilder(String.valueOf(str)).append("<DOCUMENT><sites>").toString();
        for (int i = 0; i < this.sites.size(); i++) {
            SiteSpec siteSpec = (SiteSpec) this.sites.get(i);
            str = new StringBuilder(String.valueOf(str2)).append("<site>").toString();
            str = new StringBuilder(String.valueOf(str)).append("<code>").append(SiteConfig.wrapCData(siteSpec.code)).append("</code>").toString();
            str = new StringBuilder(String.valueOf(str)).append("<filetype>").append(SiteConfig.wrapCData(siteSpec.fileType)).append("</filetype>").toString();
            str = new StringBuilder(String.valueOf(str)).append("<urlrules>").toString();
            for (int j = 0; j < siteSpec.urlRules.size(); j++) {
                str = new StringBuilder(String.valueOf(str)).append("<match>").append(SiteConfig.wrapCData((String) siteSpec.urlRules.get(j))).append("</match>").toString();
            }
            str2 = new StringBuilder(String.valueOf(str)).append("</urlrules>").toString();
            str2 = new StringBuilder(String.valueOf(str2)).append("</site>").toString();
        }
        return new StringBuilder(String.valueOf(str2)).append("</sites></DOCUMENT>").toString();
    }

    /**
     * Joins "resourcesCode%3A%28code%29" terms with "+OR+". Decoded, codes a and b give
     * "fq=resourcesCode:(a) OR resourcesCode:(b)". With no site passing the filter the result is
     * just "fq=".
     */
    public final String buildFilterQuery(Application application) {
        String str = "fq=";
        boolean isCacheEnabled = DownloadSettings.isCacheEnabled(application);
        // the first matching code is not preceded by "+OR+"
        boolean appended = false;
        for (int i = 0; i < this.sites.size(); i++) {
            SiteSpec siteSpec = (SiteSpec) this.sites.get(i);
            // When DownloadSettings.isCacheEnabled is true, only sites with priority 0 or less are
            // included.
            if (!isCacheEnabled || siteSpec.priority <= 0) {
                if (appended) {
                    str = new StringBuilder(String.valueOf(str)).append("+OR+resourcesCode%3A%28").append(siteSpec.code).append("%29").toString();
                } else {
                    str = new StringBuilder(String.valueOf(str)).append("resourcesCode%3A%28").append(siteSpec.code).append("%29").toString();
                    appended = true;
                }
            }
        }
        return str;
    }

    /**
     * Keeps the given list itself as sites, and the sublists share its SiteSpec objects.
     */
    public final void setSites(ArrayList arrayList) {
        this.mp4Sites.clear();
        this.sites = arrayList;
        this.flvSites.clear();
        this.webpageSites.clear();
        for (int i = 0; i < this.sites.size(); i++) {
            SiteSpec siteSpec = (SiteSpec) this.sites.get(i);
            // Matching is by substring, so a fileType of "flv_sd" puts the site in both flvSites
            // and flvSdSites, and "mp4_sd" likewise lands in both mp4Sites and mp4SdSites.
            if (siteSpec.fileType.contains("mp4")) {
                this.mp4Sites.add(siteSpec);
            }
            if (siteSpec.fileType.contains("flv")) {
                this.flvSites.add(siteSpec);
            }
            if (siteSpec.fileType.contains("m3u8")) {
                this.m3u8Sites.add(siteSpec);
            }
            if (siteSpec.fileType.contains("flv_sd")) {
                this.flvSdSites.add(siteSpec);
            }
            if (siteSpec.fileType.contains("mp4_sd")) {
                this.mp4SdSites.add(siteSpec);
            }
            if (siteSpec.fileType.contains("webpage")) {
                this.webpageSites.add(siteSpec);
            }
        }
    }

    /**
     * True only for status 2 and an mp4_sd site whose code equals the service name and one of
     * whose rules prefixes the entrance. The first such site ends the search.
     */
    public final boolean matchesMp4Sd(ServiceInfo serviceInfo) {
        if (serviceInfo.getStatus() == 2) {
            for (int i = 0; i < this.mp4SdSites.size(); i++) {
                SiteSpec siteSpec = (SiteSpec) this.mp4SdSites.get(i);
                if (serviceInfo.getName().equals(siteSpec.code)) {
                    String entrance = serviceInfo.getEntrance();
                    int i2 = 0;
                    for (int i3 = 0; i3 < siteSpec.urlRules.size(); i3++) {
                        if (entrance.startsWith((String) siteSpec.urlRules.get(i3))) {
                            i2 = 1;
                            break;
                        }
                    }
                    if (i2 != 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * When z is true, sites with a positive priority are skipped. The first rule that prefixes the
     * entrance, within a site whose code equals the service name, decides the result.
     */
    public final boolean matchesMp4(ServiceInfo serviceInfo, boolean z) {
        for (int i2 = 0; i2 < this.mp4Sites.size(); i2++) {
            SiteSpec siteSpec = (SiteSpec) this.mp4Sites.get(i2);
            if ((!z || siteSpec.priority <= 0) && serviceInfo.getName().equals(siteSpec.code)) {
                String entrance = serviceInfo.getEntrance();
                for (int i4 = 0; i4 < siteSpec.urlRules.size(); i4++) {
                    if (entrance.startsWith((String) siteSpec.urlRules.get(i4))) {
                        // sites serving both flv and mp4 only count when the status is positive
                        if (siteSpec.fileType.toLowerCase().contains("flv") && siteSpec.fileType.toLowerCase().contains("mp4") && serviceInfo.getStatus() <= 0) {
                            // This returns false at once without trying later sites, for example
                            // with a fileType containing both "FLV" and "mp4" and status 0.
                            return false;
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Matches on URL prefix alone, with no check of site code or priority: a rule "abc" matches
     * "abcdef" but not "xabc".
     */
    public final boolean matchesM3u8(String str) {
        for (int i = 0; i < this.m3u8Sites.size(); i++) {
            SiteSpec siteSpec = (SiteSpec) this.m3u8Sites.get(i);
            for (int i2 = 0; i2 < siteSpec.urlRules.size(); i2++) {
                if (str.startsWith((String) siteSpec.urlRules.get(i2))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like matchesM3u8 but over flvSites, except that z set to true skips sites with a positive
     * priority.
     */
    public final boolean matchesFlv(String str, boolean z) {
        for (int i = 0; i < this.flvSites.size(); i++) {
            SiteSpec siteSpec = (SiteSpec) this.flvSites.get(i);
            if (!z || siteSpec.priority <= 0) {
                for (int i2 = 0; i2 < siteSpec.urlRules.size(); i2++) {
                    if (str.startsWith((String) siteSpec.urlRules.get(i2))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final ArrayList getSites() {
        return this.sites;
    }

    /**
     * Same test as matchesMp4Sd, run over flvSdSites.
     */
    public final boolean matchesFlvSd(ServiceInfo serviceInfo) {
        boolean matched = false;
        if (serviceInfo.getStatus() == 2) {
            for (int i2 = 0; i2 < this.flvSdSites.size(); i2++) {
                SiteSpec siteSpec = (SiteSpec) this.flvSdSites.get(i2);
                if (serviceInfo.getName().equals(siteSpec.code)) {
                    String entrance = serviceInfo.getEntrance();
                    int i3 = 0;
                    for (int i4 = 0; i4 < siteSpec.urlRules.size(); i4++) {
                        if (entrance.startsWith((String) siteSpec.urlRules.get(i4))) {
                            i3 = 1;
                            break;
                        }
                    }
                    if (i3 != 0) {
                        matched = true;
                        break;
                    }
                }
            }
        }
        return matched;
    }

    /**
     * Prefix match over webpageSites, with no code or priority check.
     */
    public final boolean matchesWebpage(String str) {
        for (int i = 0; i < this.webpageSites.size(); i++) {
            SiteSpec siteSpec = (SiteSpec) this.webpageSites.get(i);
            for (int i2 = 0; i2 < siteSpec.urlRules.size(); i2++) {
                if (str.startsWith((String) siteSpec.urlRules.get(i2))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the full list in order and returns the typeId of the first site with a rule prefixing
     * the URL. It returns 0 when none does, the same value a matching site with typeId 0 gives.
     */
    public final int getTypeIdForUrl(String str) {
        int i = 0;
        for (int i2 = 0; i2 < this.sites.size(); i2++) {
            SiteSpec siteSpec = (SiteSpec) this.sites.get(i2);
            for (int i3 = 0; i3 < siteSpec.urlRules.size(); i3++) {
                if (str.startsWith((String) siteSpec.urlRules.get(i3))) {
                    return siteSpec.typeId;
                }
            }
        }
        return i;
    }
}

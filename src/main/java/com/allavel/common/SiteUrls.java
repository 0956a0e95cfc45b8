/*
 * Turns a list of ServiceInfo entries into labelled UrlItem lists by running each entrance through
 * the SiteConfig matchers. Every buildItems call clears and refills the three lists, so nothing
 * from the previous call survives. The getters return those live lists.
 */
package com.allavel.common;

import android.app.Application;

import java.util.ArrayList;

public final class SiteUrls {
    static String logTag = "SiteUrls";
    ArrayList mp4Items = new ArrayList();
    ArrayList webpageItems = new ArrayList();
    ArrayList allItems = new ArrayList();

    // builds "<site name> <quality label>" for the site with the given code
    private static String buildLabel(String str, int i, ArrayList arrayList) {
        String str2;
        // Type codes follow buildItems: 0 webpage, 1 flv, 2 mp4, 3 m3u8, 4 flv_sd and 5 mp4_sd
        // matches. Any other code gets an empty label.
        switch (i) {
            case 0:
                str2 = "\u7f51\u9875";
                break;
            case 1:
                str2 = "\u6d41\u7545flv";
                break;
            case 2:
                str2 = "\u9ad8\u6e05mp4";
                break;
            case 3:
                str2 = "\u6d41\u5a92\u4f53";
                break;
            case 4:
                str2 = "\u8d85\u6e05flv";
                break;
            case 5:
                str2 = "\u8d85\u6e05mp4";
                break;
            default:
                str2 = "";
                break;
        }
        String siteName = "";
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            SiteSpec siteSpec = (SiteSpec) arrayList.get(i2);
            // The first site whose code equals the service name supplies the name. With no such
            // site the label is a space followed by the type label.
            if (siteSpec.code.equals(str)) {
                siteName = siteSpec.name;
                // An mp4 item from a site with priority exactly 0 gets a different label from the
                // type-2 default.
                if (siteSpec.priority == 0 && i == 2) {
                    str2 = "\u666e\u6e05mp4";
                }
                break;
            }
        }
        return new StringBuilder(String.valueOf(siteName)).append(" ").append(str2).toString();
    }

    public final ArrayList getMp4Items() {
        return this.mp4Items;
    }

    public final void buildItems(ArrayList arrayList, SiteConfig siteConfig, Application application) {
        this.webpageItems.clear();
        this.allItems.clear();
        this.mp4Items.clear();
        // The lists are cleared first, so a null config or a null or empty input leaves all three
        // empty.
        if (siteConfig == null || arrayList == null || arrayList.size() <= 0) {
            return;
        }
        boolean isCacheEnabled = DownloadSettings.isCacheEnabled(application);
        // One service can yield several items; within allItems they are added in the order mp4,
        // flv, flv_sd, mp4_sd, m3u8.
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            ServiceInfo serviceInfo = (ServiceInfo) arrayList.get(i2);
            String entrance = serviceInfo.getEntrance();
            if (siteConfig.matchesWebpage(entrance)) {
                this.webpageItems.add(new UrlItem(this, 0, entrance, SiteUrls.buildLabel(serviceInfo.getName(), 0, siteConfig.getSites()), serviceInfo.getName()));
            }
            // An mp4 match adds two separate UrlItem objects, one to mp4Items and one to allItems.
            // Webpage matches go only to webpageItems, and the other types only to allItems.
            if (siteConfig.matchesMp4(serviceInfo, isCacheEnabled)) {
                String buildLabel = SiteUrls.buildLabel(serviceInfo.getName(), 2, siteConfig.getSites());
                this.mp4Items.add(new UrlItem(this, 2, entrance, buildLabel, serviceInfo.getName()));
                this.allItems.add(new UrlItem(this, 2, entrance, buildLabel, serviceInfo.getName()));
            }
            if (siteConfig.matchesFlv(entrance, isCacheEnabled)) {
                this.allItems.add(new UrlItem(this, 1, entrance, SiteUrls.buildLabel(serviceInfo.getName(), 1, siteConfig.getSites()), serviceInfo.getName()));
            }
            if (siteConfig.matchesFlvSd(serviceInfo)) {
                this.allItems.add(new UrlItem(this, 4, entrance, SiteUrls.buildLabel(serviceInfo.getName(), 4, siteConfig.getSites()), serviceInfo.getName()));
            }
            if (siteConfig.matchesMp4Sd(serviceInfo)) {
                this.allItems.add(new UrlItem(this, 5, entrance, SiteUrls.buildLabel(serviceInfo.getName(), 5, siteConfig.getSites()), serviceInfo.getName()));
            }
            if (siteConfig.matchesM3u8(entrance)) {
                this.allItems.add(new UrlItem(this, 3, entrance, SiteUrls.buildLabel(serviceInfo.getName(), 3, siteConfig.getSites()), serviceInfo.getName()));
            }
        }
    }

    public final ArrayList getAllItems() {
        return this.allItems;
    }
}

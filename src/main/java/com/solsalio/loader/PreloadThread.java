/*
 * Runs AppCatalog.preload off the calling thread for one app or a list of apps. Both constructors
 * store the same settings, and the single-app form wraps its AppInfo in a new list. run first
 * stamps sourceId onto each item, then passes mode, pageType, count and the list on. Any exception
 * is printed and the thread ends.
 */
package com.solsalio.loader;

import android.content.Context;

import com.solsalio.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public final class PreloadThread extends Thread {
    Context context;
    List items;
    int count;
    int mode;
    int sourceId;
    int pageType;

    public PreloadThread(int sourceId, Context context, AppInfo appInfo,
            int count, int pageType, int mode) {
        this.mode = mode;
        this.pageType = pageType;
        this.sourceId = sourceId;
        this.context = context;
        this.items = new ArrayList();
        this.items.add(appInfo);
        this.count = count;
    }

    public PreloadThread(int sourceId, Context context, List appList,
            int count, int pageType, int mode) {
        this.mode = mode;
        this.pageType = pageType;
        this.context = context;
        this.sourceId = sourceId;
        // The caller's list is stored, not copied, so run writes sourceId into those same AppInfo
        // objects.
        this.items = appList;
        this.count = count;
    }

    @Override
    public final void run() {
        try {
            for (int i = 0; i < this.items.size(); i++)
                ((AppInfo) this.items.get(i)).sourceId = this.sourceId;
            AppCatalog.preload(this.mode, this.pageType,this.count, this.items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

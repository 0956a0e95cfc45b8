/*
 * Notified with a chosen AppInfo; the banner adapter holds one as its listener.
 */
package com.solsalio.loader;

import com.solsalio.model.AppInfo;

public abstract interface SelectListener {
    public abstract void onSelect(AppInfo appInfo);
}

/*
 * Shows ad banners: it reads its settings from the app's manifest meta-data or from values already
 * held in AdConfig, fills in the request parameters and hands loading to an AdViewController. Both
 * constructors run loadAppKey, which requires the context to be an Activity. It throws
 * IllegalArgumentException when the key is missing, fails to decrypt, or does not split into four
 * fields. Attaching to the window starts a request, detaching or losing focus cancels it, and
 * regaining focus schedules the next one.
 */
package com.ralbenia.a3.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbenia.a3.sdk.base.AdListener;

import unnamed.AdConfig;
import unnamed.AdViewController;
import unnamed.DeviceId;
import unnamed.AdUtils;
import unnamed.AdRequestParams;
import unnamed.GifFrame;

/**
 * 展现广告与处理交互的类
 * 
 * @see AdListener
 */
public class AdView extends RelativeLayout {
    /** 请求服务端的参数 */
    private AdRequestParams requestBean = new AdRequestParams();

    /** 从服务端加载广告的类 */
    private AdViewController adLoader = null;

    /** 默认的广告宽度 */
    private int adWidth;

    /** 默认的广告高度 */
    private int adHeight;

    public AdView(Activity activity) {
        super(activity);
        this.loadAppKey(activity);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        // The cast means inflating this view with a context that is not an Activity throws
        // ClassCastException.
        this.loadAppKey((Activity) context);
    }

    /** 解析appkey */
    private void loadAppKey(Activity activity) {
        String param1 = null;
        boolean isTestMode = false;
        // With no prior AdConfig setup, key, test mode, cache flag and hosts come from manifest
        // meta-data; otherwise the preset key and test mode are read, and AdConfig.reset() is
        // called after that.
        if (!AdConfig.isConfigured()) {
            try {
                ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(
                        activity.getPackageName(), PackageManager.GET_META_DATA);

                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    param1 = metaData.getString("AppKey");
                    isTestMode = metaData.getBoolean("TestMode", false);
                    // UseCache defaults to true when the meta-data entry is absent.
                    boolean useCache = metaData.getBoolean("UseCache", true);
                    AdConfig.setConfig(param1, isTestMode, useCache);
                    AdConfig.setHosts(metaData.getString("HttpHost"), metaData.getString("AD_DB"));
                }
            } catch (Exception ex) {
                throw new IllegalArgumentException(
                        "You must to set AppKey meta-data in AdnroidManifest.xml!");
            }
        } else {
            param1 = AdConfig.getAppKey();
            isTestMode = AdConfig.isTestMode();

            AdConfig.reset();
        }

        if (AdUtils.isEmpty(param1)) {
            throw new IllegalArgumentException(
                    "You must to set AppKey meta-data in AdnroidManifest.xml!");
        } else {
            // A key that decryptString cannot handle comes back null and is rejected as invalid.
            param1 = AdUtils.decryptString(param1);
            if (param1 == null) {
                throw new IllegalArgumentException("AppKey is invalid.");
            } else {
                // The pipe is escaped because split takes a regex. Exactly four fields are
                // required, e.g. "a|b|c|d"; a trailing empty field such as "a|b|c|" is dropped by
                // split, leaving 3 and failing the check. Only the first three fields are used.
                String[] tempArray = param1.split("\\|");
                if (tempArray.length != 4) {
                    throw new IllegalArgumentException("AppKey is invalid.");
                } else {
                    requestBean.setPlacementId(tempArray[0]);
                    requestBean.setAppId(tempArray[1]);
                    requestBean.setCountry(tempArray[2]);
                    // The connection type is always "1"; the time field is "1" in test mode and
                    // "0" otherwise.
                    requestBean.setConnectionType("1");
                    if (isTestMode) {
                        requestBean.setTime("1");
                    } else {
                        requestBean.setTime("0");
                    }

                    // The view's layout size is taken from DeviceId for this Activity and exposed
                    // through getAdWidth and getAdHeight.
                    DeviceId deviceId = DeviceId.forContext(activity);
                    adHeight = deviceId.getHeight();
                    adWidth = deviceId.getWidth();
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(adWidth,
                            adHeight);
                    setLayoutParams(param);
                    adLoader = new AdViewController(activity, requestBean, this);
                    // Passing the current visibility takes the pass-through branch of
                    // setVisibility, which sets adLoader.visible to match; this must come after
                    // the controller is created, because that branch writes to adLoader.
                    this.setVisibility(this.getVisibility());
                    // 20 is handled by setVisibility as GONE
                    this.setVisibility(20);
                }
            }
        }
    }

    /** 获取广告的预估高度 */
    public final int getAdHeight() {
        return adHeight;
    }

    /** 获取广告的预估宽度 */
    public final int getAdWidth() {
        return adWidth;
    }

    /** 是否存在当前加载到的广告 */
    public boolean hasAd() {
        // Delegates to the controller, which exists once construction has succeeded.
        return adLoader.hasCurrentAd();
    }

    /** 与Window绑定时调用 */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach to the window starts a new ad request.
        adLoader.requestAd();
    }

    /** 与Window分离时调用 */
    protected void onDetachedFromWindow() {
        // Cancels before calling super, so no request stays pending once the view leaves the
        // window.
        adLoader.cancelRequest();
        super.onDetachedFromWindow();
    }

    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            GifFrame.logDebug("AdView", "Adview got focus, start to request AD.");
            // Gaining focus schedules the next request; losing focus cancels it, so ads refresh
            // only while the window has focus.
            adLoader.scheduleNextRequest();
        } else {
            GifFrame.logDebug("AdView", "Adview lost focus, cancel to request AD.");
            adLoader.cancelRequest();
        }
    }

    /** 设置监听事件 */
    public void setAdListener(AdListener l) {
        // Sets the controller's listener field directly; the controller is the object that reports
        // receive and failure events.
        adLoader.listener = l;
    }

    public void setVisibility(int visibility) {
        // 16, 12 and 20 are private codes mapped to INVISIBLE, VISIBLE and GONE that leave
        // adLoader.visible unchanged; platform values (0, 4, 8) pass through and mark the
        // controller visible only for VISIBLE. E.g. setVisibility(View.GONE) hides the view and
        // clears the flag, while setVisibility(20) hides it without changing the flag.
        if (visibility == 16) {
            super.setVisibility(INVISIBLE);
        } else if (visibility == 12) {
            super.setVisibility(View.VISIBLE);
        } else if (visibility == 20) {
            super.setVisibility(View.GONE);
        } else {
            super.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                adLoader.visible = true;
            } else {
                adLoader.visible = false;
            }
        }
    }
}

package com.altara.ads;

import android.app.Activity;

public interface IFullScreenAdManager {

    public void init(String anyString, String publisherId, AdSize adSize);

    public void ShowFullScreenAd(Activity activity,AdListener listener, AdRequest req);

}

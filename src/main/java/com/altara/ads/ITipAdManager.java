package com.altara.ads;

import android.app.Activity;

public interface ITipAdManager {

    public void init(String anyString, String publisherId, AdSize adSize);

    public void ShowTipAd(Activity activity,AdListener listener, AdRequest req);

}

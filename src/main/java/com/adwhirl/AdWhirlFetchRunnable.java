/*
 * Runs one configuration-fetch step for a layout that is held only weakly, so the task simply ends
 * if the layout or its activity has been collected. On first use it builds a config loader from
 * the activity's application context. Until the configuration is loaded it hands off to the
 * layout's initConfig; after that it loads, requests an ad, and either shows it or runs again
 * later.
 */
package com.adwhirl;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

final class AdWhirlFetchRunnable implements Runnable {
    private WeakReference layoutRef;
    private String appKey;

    public AdWhirlFetchRunnable(AdWhirlLayout adWhirlLayout, String key)
    {
	layoutRef = new WeakReference(adWhirlLayout);
	appKey = key;
    }

    public final void run()
    {
	Object obj;
	Object obj1;
	AdWhirlLayout adWhirlLayout = (AdWhirlLayout)layoutRef.get();
	if(adWhirlLayout == null)
	    return;
	obj = adWhirlLayout.activityReference.get();
	if(obj == null)
	    return;
	if(adWhirlLayout.configLoader == null)
	{
	    obj1 = new WeakReference(((Activity) (obj)).getApplicationContext());
	    adWhirlLayout.configLoader = new AdWhirlConfigLoader(((WeakReference) (obj1)), appKey);
	}
	if(!adWhirlLayout.configLoaded) {
        AdWhirlLayout.initConfig(adWhirlLayout); 
    } else {
        adWhirlLayout.configLoader.load();
	    adWhirlLayout.adResponse = adWhirlLayout.configLoader.requestAd();
	    if(adWhirlLayout.adResponse == null)
	    {
		// With no ad available, the same runnable is queued on the layout's scheduler to retry
		// thirty seconds later.
		adWhirlLayout.scheduler.schedule(this, 30L, TimeUnit.SECONDS);
	    } else {
                AdWhirlLayout.showAd(adWhirlLayout);
        }
    }
   
	   
    }
}

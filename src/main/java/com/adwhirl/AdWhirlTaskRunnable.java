/*
 * Refreshes the ad of a weakly held layout when run; if the layout has been collected, the run
 * does nothing.
 */
package com.adwhirl;

import java.lang.ref.WeakReference;

final class AdWhirlTaskRunnable implements Runnable {
    private WeakReference layoutRef;

    public AdWhirlTaskRunnable(AdWhirlLayout adWhirlLayout)
    {
	layoutRef = new WeakReference(adWhirlLayout);
    }

    public final void run()
    {
	AdWhirlLayout adWhirlLayout = (AdWhirlLayout)layoutRef.get();
	if(adWhirlLayout != null)
	    AdWhirlLayout.refreshAd(adWhirlLayout);
    }
}

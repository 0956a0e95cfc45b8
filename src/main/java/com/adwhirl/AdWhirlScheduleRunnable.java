/*
 * Shows the ad for a weakly held layout when run, and does nothing if the layout has already been
 * garbage collected.
 */
package com.adwhirl;

import java.lang.ref.WeakReference;

final class AdWhirlScheduleRunnable implements Runnable {
    private WeakReference layoutRef;

    public AdWhirlScheduleRunnable(AdWhirlLayout adWhirlLayout)
    {
	layoutRef = new WeakReference(adWhirlLayout);
    }

    public final void run()
    {
	AdWhirlLayout adWhirlLayout = (AdWhirlLayout)layoutRef.get();
	if(adWhirlLayout != null){
	    
	    AdWhirlLayout.showAd(adWhirlLayout);
	}
	    
    }
}

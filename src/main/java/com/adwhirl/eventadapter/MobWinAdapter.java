/*
 * Shows a banner view in the AdWhirl layout, first initialising the SDK's manager with the
 * application Context, once for the class through a static flag. Events from the view go to a
 * separate MobWinListener that is given this adapter. init also schedules the next rotation, and
 * dispose detaches the listener and removes the view.
 */
package com.adwhirl.eventadapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.tencent.exmobwin.MobWINManager;
import com.tencent.exmobwin.banner.TAdView;

public final class MobWinAdapter extends AdNetworkAdapter {
    /**
     * Null before init and after dispose.
     */
    TAdView adView;
    /**
     * Static, so only the first adapter instance to reach init runs the manager initialisation;
     * the flag is never reset.
     */
    private static boolean initialized = false;

    public MobWinAdapter(AdWhirlLayout layout) {
        super(layout);
    }

    @Override
    protected void init() {
        Log.d("AdWhirl SDK", "mobwin->init");

        AdWhirlLayout adWhirlLayout = getLayout();
        // Without a layout, nothing is created, the manager is not initialised and no rotation is
        // scheduled.
        if (adWhirlLayout == null) return;

        // Initialise MobWIN with the application Context once, before creating the view.
        {
            // Uses the application Context, which outlives the activity that owns the layout.
            Context context = adWhirlLayout.getContext().getApplicationContext();
            if (!initialized) {
                MobWINManager.init(context, 1);
                initialized = true;
            }
        }

        adView = new TAdView(getContext());
        adView.setAdListener(new MobWinListener(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        adWhirlLayout.addView(adView, params);

        rotateThreadedDelayed();
        Log.d("AdWhirl SDK", "mobwin->rotateThreadedDelayed");
    }

    @Override
    public void dispose() {
        Log.d("AdWhirl SDK", "mobwin->dispose");
        AdWhirlLayout adWhirlLayout = getLayout();
        // Clears the listener before removing the view; nulling the field makes a second dispose
        // skip this block, while super.dispose() always runs.
        if (adWhirlLayout != null && adView != null) {
            adView.setAdListener(null);
            adWhirlLayout.removeView(adView);
            adView = null;
            Log.d("AdWhirl SDK", "mobwin->removed");
        }
        super.dispose();
    }

}

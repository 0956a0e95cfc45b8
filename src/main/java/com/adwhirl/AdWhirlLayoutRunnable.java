/*
 * Defers attaching a view group container to a layout until this runs. The layout is held weakly,
 * so if it has already been collected the container is dropped.
 */
package com.adwhirl;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class AdWhirlLayoutRunnable implements Runnable {
    private WeakReference layoutRef;
    private ViewGroup container;

    public AdWhirlLayoutRunnable(AdWhirlLayout adWhirlLayout, ViewGroup viewgroup) {
        layoutRef = new WeakReference(adWhirlLayout);
        container = viewgroup;
    }

    public final void run() {
        AdWhirlLayout adWhirLayout = (AdWhirlLayout) layoutRef.get();
        if (adWhirLayout != null)
            adWhirLayout.attachContainer(container);
    }
}

/*
 * Touch handler for the banner's expand button that swaps its image on press and release. Action 0
 * (press) shows expand_off_down.png and any other action shows expand_off_up.png, with the same
 * image in either fold state. It returns false, so the event is not consumed.
 */
package com.altara.ads;

import android.view.MotionEvent;
import android.view.View;

final class ExpandIconTouchListener implements View.OnTouchListener {
    //按下和抬起时切换展开折叠图标的图片
    final AdView view;

    ExpandIconTouchListener(AdView adView) {
        view = adView;
    }

    @SuppressWarnings("UnusedParameters")
    @Override
    public final boolean onTouch(final View view1, final MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN; every other action, including move and cancel,
        // falls through to the released image.
        if (event.getAction() == 0) {
            if (view.folded) {
                view.expandButton.setImageBitmap(view.adContext.getBitmap("expand_off_down.png"));
            } else {
                view.expandButton.setImageBitmap(view.adContext.getBitmap("expand_off_down.png"));
            }
            // Returning false leaves the event unconsumed, so the click listener can still fire.
            return false;
        }
        if (view.folded) {
            view.expandButton.setImageBitmap(view.adContext.getBitmap("expand_off_up.png"));
        } else {
            view.expandButton.setImageBitmap(view.adContext.getBitmap("expand_off_up.png"));
        }
        return false;
    }
}

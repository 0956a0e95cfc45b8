/*
 * Touch listener that makes a view take focus when touched, logging each step. Returning false
 * leaves the event unconsumed, so the view's own touch handling still runs.
 */
package com.allavel.user;

import android.view.MotionEvent;
import android.view.View;

import com.allavel.common.Logger;

final class TouchFocusListener implements View.OnTouchListener {
    final AuthorizeWebViewHelper owner;

    TouchFocusListener(AuthorizeWebViewHelper paramAuthorizeWebViewHelper) {
        this.owner = paramAuthorizeWebViewHelper;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.verbose(AuthorizeWebViewHelper.logTag, "MotionEvent.ACTION_DOWN");
                // falls through: a touch down also takes the focus
            case MotionEvent.ACTION_UP:
                Logger.verbose(AuthorizeWebViewHelper.logTag, "MotionEvent.ACTION_UP");
                // Focus is requested only when the view lacks it, so a down event followed by an
                // up event requests it at most once.
                if (!paramView.hasFocus()) {
                    Logger.verbose(AuthorizeWebViewHelper.logTag, "MotionEvent.ACTION_UP requestFocus()");
                    paramView.requestFocus();
                }
                break;
        }
        return false;
    }
}

/*
 * Waits for the slide-down animation on the owner's root layout to end, then dismisses the dialog
 * and empties that layout.
 */
package unnamed;

import android.app.Dialog;
import android.view.animation.Animation;

final class DismissAnimationListener implements Animation.AnimationListener{

    // instance variables
    private Dialog dialog;
    private BrowserPanel owner;
    
    // constructor
    DismissAnimationListener(BrowserPanel panel, Dialog dialog){
        this.owner = panel;
        this.dialog = dialog;
    }

    @Override public final void onAnimationStart(Animation animation){
    }

    @Override public final void onAnimationRepeat(Animation animation){
    }

    @Override public final void onAnimationEnd(Animation animation){
        dialog.dismiss();
        // The cancel listener also empties and nulls this layout, so it may already be null by the
        // time the animation ends.
        if(owner.rootLayout != null){
            owner.rootLayout.removeAllViews();
            owner.rootLayout = null;
        }
    }
}

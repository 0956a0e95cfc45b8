package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the panel off the bottom of the screen and dismisses the dialog only when the animation
 * ends.
 */
final class HideDialogClickListener implements View.OnClickListener{

    // instance variables
    private BrowserPanel owner;
    
    // constructor
    HideDialogClickListener(BrowserPanel panel){
        this.owner = panel;
    }
    
    /**
     * Called when the Done button is pressed. If the page is still loading, it stops it first, then
     * slides the layout down out of view before dismissing the dialog.
     */
    @Override
    public final void onClick(View view){
        // Stopping first keeps the page from going on loading while the panel animates away.
        if(owner.isLoading){
            owner.webView.stopLoading();
        }
        BrowserPanel p = owner;
        final Dialog dialog = owner.dialog;
        if(dialog != null && dialog.isShowing()){
            // Moves from no offset to a full view height downward on the Y axis, so the layout
            // leaves the screen below.
            TranslateAnimation a = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, 
                    Animation.RELATIVE_TO_SELF, 0f, 
                    Animation.RELATIVE_TO_SELF, 0f, 
                    Animation.RELATIVE_TO_SELF, 1f);
            a.setAnimationListener(new DismissAnimationListener(p, dialog));
            // Half a second; the dialog stays open until then.
            a.setDuration(500);
            p.rootLayout.startAnimation(a);
        }
    }

}

package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the pressed Go image while a finger is down and restores the normal one when the finger
 * lifts or the gesture is cancelled.
 */
final class GoButtonTouchListener implements View.OnTouchListener{

    // instance variables
    private BrowserPanel owner;
    
    // constructor
    GoButtonTouchListener(BrowserPanel panel){
        this.owner = panel;
    }
    
    /**
     * Called when the user touches the Go button. Swaps the two images for this button.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            final String imageResource = AdUtils.buildResourcePath(-1, "go_browser_pressed.png");
            BrowserPanel.setButtonImage(view, imageResource);
        } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            final String imageResource = AdUtils.buildResourcePath(-1, "go_browser.png");
            BrowserPanel.setButtonImage(view, imageResource);
        }
        // return false so that the button click event will still get picked up
        return false;
    }
}
